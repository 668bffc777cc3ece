/*
 * Exercises SimplePlayer on WAV tones written to temporary files. It covers the states through
 * play, pause, resume and stop, the gain set on the output line, replaying after a finished play,
 * and counted and endless loops. Lines are watched on the first mixer AudioSystem lists, so a
 * check can see when a play opens its line and when the playing thread has closed it. waitUntil
 * polls a condition for up to ten seconds and is shared with the MIDI and font chooser checks.
 */
package saint.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Test;

public class SimplePlayerTest {

    private static final float RATE = 44100;

    @Test
    public void playsPausesResumesAndStops() throws Exception {
        SimplePlayer player = new SimplePlayer();
        // Opens a buffered stream here, where the other cases open a File or a URL.
        player.open(new BufferedInputStream(new FileInputStream(tone(3))));
        assertEquals(BasicPlayer.READIED, player.getState());

        player.play();
        assertEquals(BasicPlayer.PLAYING, player.getState());
        Thread.sleep(300);
        // play() again goes on in the one playing thread, and resumes a pause
        player.play();
        player.pause();
        player.play();
        assertEquals(BasicPlayer.PLAYING, player.getState());
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("BasicPlayer")).count());
        player.pause();
        assertEquals(BasicPlayer.PAUSED, player.getState());
        Thread.sleep(300);
        player.resume();
        assertEquals(BasicPlayer.PLAYING, player.getState());
        Thread.sleep(300);
        player.stop();
        assertEquals(BasicPlayer.STOPPED, player.getState());
        // the playing thread sees the stop and closes its line
        waitUntil(() -> openLines().length == 0);
    }

    @Test
    public void volumeSetsTheLineGain() throws Exception {
        SimplePlayer player = new SimplePlayer();
        player.setVolume(0.5f);
        // With no line open there is no gain to set, so the volume reads back as its initial 1.
        assertEquals("ignored before a line is open", 1f, player.getVolume(), 0f);
        player.open(tone(1));
        FloatControl gain = (FloatControl) openLines()[0].getControl(FloatControl.Type.MASTER_GAIN);
        player.setVolume(0f);
        // Volume 0 puts the master gain at its minimum and volume 1 at half its maximum, with 0.5
        // landing strictly between.
        assertEquals(gain.getMinimum(), gain.getValue(), 0.01f);
        player.setVolume(1f);
        assertEquals(gain.getMaximum() * 0.5f, gain.getValue(), 0.01f);
        player.setVolume(0.5f);
        assertTrue(gain.getValue() < gain.getMaximum() * 0.5f && gain.getValue() > gain.getMinimum());
        assertEquals(0.5f, player.getVolume(), 0f);
        player.play();
        player.stop();
        waitUntil(() -> openLines().length == 0);
    }

    @Test
    public void playingAgainWaitsForTheLastPlayToEnd() throws Exception {
        SimplePlayer player = new SimplePlayer();
        player.open(tone(1));
        player.play();
        // the data is all written, and State STOPPED, long before the line has played it
        waitUntil(() -> player.getState() == BasicPlayer.STOPPED);
        long start = System.nanoTime();
        player.play();
        waitUntil(() -> player.getState() == BasicPlayer.STOPPED && openLines().length == 0);
        long elapsed = (System.nanoTime() - start) / 1000000;
        // With a one-second tone, a replay that first lets the earlier play drain and then plays
        // in full takes at least about 900 ms.
        assertTrue("played whole: " + elapsed + " ms", elapsed >= 900);
    }

    @Test
    public void loopCountPlaysThatManyTimesInRealTime() throws Exception {
        SimplePlayer player = new SimplePlayer();
        player.open(tone(0.5).toURI().toURL());
        // a second looped run on the same player plays as many times as the first
        for (int run = 1; run <= 2; run++) {
            player.setLoop(true);
            player.setLoopCount(3);
            long start = System.nanoTime();
            player.play();
            // each play opens a line of its own
            Set<Line> lines = Collections.newSetFromMap(new IdentityHashMap<>());
            waitUntil(() -> {
                lines.addAll(Arrays.asList(openLines()));
                Thread.sleep(5);
                return player.LoopCnt == 3 && openLines().length == 0;
            });
            long elapsed = (System.nanoTime() - start) / 1000000;
            assertEquals("run " + run, 3, lines.size());
            // Three plays of 0.5 s make 1500 ms; 1400 leaves slack and still shows the plays were
            // not written out faster than real time.
            assertTrue("run " + run + " played in real time: " + elapsed + " ms", elapsed >= 1400);
            assertEquals(BasicPlayer.STOPPED, player.getState());
        }
    }

    @Test
    public void continuousLoopPlaysOnUntilStopped() throws Exception {
        SimplePlayer player = new SimplePlayer();
        player.open(tone(0.3));
        player.setLoop(true);
        player.setLoopCount(BasicPlayer.LOOP_CONTINUOUSLY);
        player.play();
        Thread.sleep(1500);
        // After 1.5 s a 0.3 s clip would have ended about five times over, so an open line here
        // shows the loop is still going.
        assertEquals("still playing", 1, openLines().length);
        // a short clip spends most of its time draining, with State already STOPPED
        player.stop();
        waitUntil(() -> openLines().length == 0);
        // The extra half second catches a replay started after stop.
        Thread.sleep(500);
        assertEquals("no replay", 0, openLines().length);
    }

    /** Writes a 440 Hz stereo WAV of the given length. */
    static File tone(double seconds) throws Exception {
        // 44100 frames per second; e.g. tone(0.5) gives 22050 frames and 88200 bytes, four per
        // frame for two 16-bit channels.
        int frames = (int) (RATE * seconds);
        byte[] data = new byte[frames * 4];
        for (int i = 0; i < frames; i++) {
            // An amplitude of 8000, out of a 16-bit sample's 32767, keeps the tone clear of
            // clipping.
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE));
            for (int b = 0; b < 4; b += 2) {
                // Little-endian, matching the false big-endian flag below: the low byte first,
                // then the high byte, for both channels of frame i.
                data[4 * i + b] = (byte) s;
                data[4 * i + b + 1] = (byte) (s >> 8);
            }
        }
        File file = File.createTempFile("tone", ".wav");
        file.deleteOnExit();
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(RATE, 16, 2, true, false), frames);
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, file);
        return file;
    }

    private static Line[] openLines() {
        // Only the first listed mixer is inspected, so the counts assume the player's lines open
        // on that mixer.
        Mixer mixer = AudioSystem.getMixer(AudioSystem.getMixerInfo()[0]);
        return mixer.getSourceLines();
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 400 polls 25 ms apart, about ten seconds; the final call is asserted so a
        // timeout fails with "waited 10 s".
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
        }
        assertEquals("waited 10 s", true, condition.call());
    }
}
