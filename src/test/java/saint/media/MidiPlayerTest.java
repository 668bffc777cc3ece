/*
 * Exercises MidiPlayer on small MIDI files written to temporary storage. It covers the state
 * reported through play, pause, resume and stop, how volume rescales note velocities, and how loop
 * counts and the end of a track bring it to STOPPED. The private Sequencer in its "player" field
 * is read by reflection, so the checks can see whether it runs, where it stands and what sequence
 * it holds. Timing rests on the half-second notes that tune writes and on SimplePlayerTest's
 * polling helper.
 */
package saint.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static saint.media.SimplePlayerTest.waitUntil;

import java.io.File;
import java.lang.reflect.Field;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Test;

public class MidiPlayerTest {

    @Test
    public void playsPausesResumesAndStops() throws Exception {
        MidiPlayer player = new MidiPlayer();
        player.open(tune(4));
        assertEquals(BasicPlayer.READIED, player.getState());
        Sequencer sequencer = sequencer(player);

        player.play();
        assertEquals(BasicPlayer.PLAYING, player.getState());
        assertTrue(sequencer.isRunning());
        Thread.sleep(300);
        player.pause();
        assertEquals(BasicPlayer.PAUSED, player.getState());
        assertFalse(sequencer.isRunning());
        // Pausing after 300 ms of play must keep a position past zero, while the stop below must
        // rewind it to zero.
        long paused = sequencer.getMicrosecondPosition();
        assertTrue(paused > 0);
        player.resume();
        assertEquals(BasicPlayer.PLAYING, player.getState());
        assertTrue(sequencer.isRunning());
        Thread.sleep(300);
        player.stop();
        assertEquals(BasicPlayer.STOPPED, player.getState());
        assertFalse(sequencer.isRunning());
        assertEquals(0, sequencer.getMicrosecondPosition());
    }

    @Test
    public void volumeScalesVelocitiesFromTheirOriginals() throws Exception {
        MidiPlayer player = new MidiPlayer();
        player.setVolume(0.5f);
        player.open(tune(1).toURI().toURL());
        ShortMessage noteOn = (ShortMessage) sequencer(player).getSequence().getTracks()[0].get(0).getMessage();
        // The first event of track 0 is the opening note-on, velocity 101 in the file; at volume
        // 0.5 it reads 50, as 101 × 0.5 = 50.5 drops its fraction.
        assertEquals(50, noteOn.getData2());
        player.setVolume(0.25f);
        assertEquals(25, noteOn.getData2());
        player.setVolume(1f);
        // Full volume gives back 101 rather than scaling the 25 already there, so each setting
        // works from the file's original velocities.
        assertEquals(101, noteOn.getData2());
    }

    @Test
    public void loopCountPlaysThatManyTimesThenStops() throws Exception {
        MidiPlayer player = new MidiPlayer();
        player.open(tune(1));
        // a second looped run on the same player plays as many times as the first
        for (int run = 1; run <= 2; run++) {
            player.setLoop(true);
            player.setLoopCount(2);
            long start = System.nanoTime();
            player.play();
            // State reads STOPPED for a moment before the replay too
            waitUntil(() -> player.getState() == BasicPlayer.STOPPED && player.LoopCnt == 2);
            long elapsed = (System.nanoTime() - start) / 1000000;
            // One note lasts 0.5 s, so two plays need about 1000 ms; 950 allows timer slack and
            // 2000 rules out a third play.
            assertTrue("run " + run + ": two plays of 0.5 s took " + elapsed + " ms", elapsed >= 950 && elapsed < 2000);
        }
    }

    @Test
    public void endOfTrackWithoutLoopStops() throws Exception {
        MidiPlayer player = new MidiPlayer();
        player.open(tune(1));
        player.play();
        waitUntil(() -> player.getState() == BasicPlayer.STOPPED);
        // A single play without looping leaves the counter at 1.
        assertEquals(1, player.LoopCnt);
    }

    /** Writes a MIDI file of the given number of half-second notes at velocity 101. */
    private static File tune(int notes) throws Exception {
        // 480 ticks per quarter note; with no tempo event, MIDI's default 120 beats per minute
        // makes a quarter note, and so each note, last 0.5 s.
        Sequence sequence = new Sequence(Sequence.PPQ, 480);
        Track track = sequence.createTrack();
        for (int i = 0; i < notes; i++) {
            // Note i starts at tick i × 480 on pitch 60 + i; e.g. tune(4) runs from tick 0 to
            // 1920, two seconds.
            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60 + i, 101), i * 480));
            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60 + i, 0), i * 480 + 480));
        }
        File file = File.createTempFile("tune", ".mid");
        file.deleteOnExit();
        // A type 0 file holds one track, which the volume check reads as track 0.
        MidiSystem.write(sequence, 0, file);
        return file;
    }

    private static Sequencer sequencer(MidiPlayer player) throws Exception {
        Field field = MidiPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (Sequencer) field.get(player);
    }
}
