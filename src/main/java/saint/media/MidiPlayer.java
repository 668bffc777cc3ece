/*
 * Loads a MIDI sequence from a File, URL or InputStream into the system sequencer and drives it
 * through BasicPlayer's state values. Volume is applied by rewriting the velocity byte of every
 * note-on and note-off message in the loaded tracks. initVolume records each note's original
 * velocity with its position, and updateVolume rescales from those records, so repeated changes do
 * not compound. The player listens for meta events only while playing, and its end-of-track
 * handler rewinds and replays according to the loop settings. open must succeed before play does
 * anything, because play returns unless the sequencer is open.
 */
package saint.media;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/// <summary>
/// Midi播放器，支持文件打开、输入流打开、URL打开，
/// 支持设置音量和播放控制等操作。
/// </summary>
public class MidiPlayer extends BasicPlayer implements MetaEventListener {
	/**
	 * MIDI序列播放器
	 */
	private Sequencer player;

	/**
	 * Holds the File, URL or InputStream given to open(); initSequence picks the loader by
	 * its type.
	 */
	private Object m_sourcedata;

	/**
	 * One NoteMessage per note message of the current sequence; initVolume and updateVolume both
	 * lock on this list while they read or rebuild it.
	 */
	private final List noteMessages = new ArrayList();

	/**
	 * Locates a note message by track index and message index, and keeps its unscaled velocity.
	 * Example: velocity 100 at volume 0.5 becomes 50, and a later volume of 1 restores 100 rather
	 * than 50.
	 */
	static class NoteMessage {
		int trackIndex;

		int messageIndex;

		int messageData2;

		public NoteMessage(int trackIndex, int messageIndex, int messageData2) {
			super();
			this.trackIndex = trackIndex;
			this.messageIndex = messageIndex;
			this.messageData2 = messageData2;
		}
	}

	/**
	 * 构造一个Midi播放器
	 */
	public MidiPlayer() {
		// If no sequencer is available, player stays null; play and setVolume check for this.
		try {
			// 获取Sequencer媒体播放接口
			this.player = MidiSystem.getSequencer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/// <summary>
	/// 根据指定的文件创建播放器
	/// </summary>
	/// <param name="file">指定的文件</param>
	public void open(File file) {
		if (file == null)
			return;
		// 记录数据源并初始化媒体序列
		m_sourcedata = file;
		// initSequence catches its own exceptions, so State becomes READIED even if
		// loading failed.
		initSequence();
		// 设置播放状态为就绪
		this.State = READIED;
	}

	// 打开媒体

	public void open(URL url) {
		if (url == null)
			return;
		// 记录数据源并初始化媒体序列
		m_sourcedata = url;
		initSequence();
		// 设置播放状态为就绪
		this.State = READIED;
	}

	// 打开媒体

	public void open(InputStream in) {
		if (in == null)
			return;
		// 记录数据源并初始化媒体序列
		m_sourcedata = in;
		initSequence();
		// 设置播放状态为就绪
		this.State = READIED;
	}

	/// <summary>
	/// 根据播放数据生成媒体序列并打开播放器
	/// </summary>
	private void initSequence() {
		try {

			Sequence song = null;

			if (m_sourcedata instanceof File) {
				song = MidiSystem.getSequence((File) m_sourcedata);
			} else if (m_sourcedata instanceof URL) {
				song = MidiSystem.getSequence((URL) m_sourcedata);
			} else if (m_sourcedata instanceof InputStream) {
				song = MidiSystem.getSequence((InputStream) m_sourcedata);
			}
			// None of the three source types matched, so the sequencer keeps its previous
			// sequence.
			if (song == null)
				return;

			// 设置媒体序列
			this.player.setSequence(song);

			// 打开媒体序列
			this.player.open();

			// Must follow setSequence, because initVolume reads its tracks from the sequencer's
			// current sequence.
			this.initVolume();

		}
		// 捕捉初始化过程中的异常
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/// <summary>
	/// 开始播放音频
	/// </summary>
	public void play() {
		// 如果没有播放器或媒体没有打开
		if (this.player == null || !this.player.isOpen())
			return;

		// 开始播放音频
		this.player.start();

		this.player.addMetaEventListener(this);

		// 设置播放状态为播放中
		this.State = PLAYING;

		// Counts plays since setLoopCount; meta compares this count with getLoopCount to decide
		// whether to replay.
		LoopCnt++;
	}

	public void resume() {
		if (this.State == PAUSED) {
			this.player.start();
			this.player.addMetaEventListener(this);

			// 设置播放状态为播放中
			this.State = PLAYING;
		}
	}

	/// <summary>
	/// 暂停播放
	/// </summary>
	public void pause() {
		if (this.State == PLAYING) {
			this.player.stop();
			this.State = PAUSED;

			this.player.removeMetaEventListener(this);
		}
	}

	/// <summary>
	/// 停止播放
	/// </summary>
	public void stop() {
		if (this.State == PLAYING || this.State == PAUSED) {
			this.player.stop();

			// Rewinds so that the next play starts from the beginning of the sequence instead of
			// the stop point.
			this.player.setMicrosecondPosition(0L);
			this.player.removeMetaEventListener(this);

			// Clearing the loop settings means a later end of track will not restart playback.
			this.setLoop(false);
			this.setLoopCount(0);

			this.State = STOPPED;
		}
	}

	/// <summary>
	/// 设置音量，0f表示静音，1f表示最大音量
	/// </summary>

	public void setVolume(float volume) {
		// 如果播放器不存在
		if (this.player == null)
			return;

		// 调用父类BasicPlayer的设置音量函数
		super.setVolume(volume);

		// 更新音量
		this.updateVolume();
	}

	private Track[] getTracks() {
		Track[] tracks;
		// With no sequence loaded, an empty array is returned, so the callers' loops run zero
		// times.
		Sequence sequence = this.player.getSequence();

		if (sequence != null) {
			tracks = sequence.getTracks();
		} else {
			tracks = new Track[0];
		}

		return tracks;
	}

	private void initVolume() {
		synchronized (this.noteMessages) {
			// 丢弃上一个序列记录的音符消息
			this.noteMessages.clear();

			Track[] tracks = this.getTracks();

			for (int t = 0; t < tracks.length; t++) {
				Track track = tracks[t];
				for (int i = 0; i < track.size(); i++) {
					MidiEvent event = track.get(i);
					MidiMessage mm = event.getMessage();
					if (mm instanceof ShortMessage) {
						ShortMessage sm = (ShortMessage) mm;
						int command = sm.getCommand();
						if (command == ShortMessage.NOTE_ON
								|| command == ShortMessage.NOTE_OFF) {

							this.noteMessages.add(new NoteMessage(t, i, sm
									.getData2()));

							// The cast truncates the product. Example: volume 0.8 and velocity 100
							// give 80, while velocity 99 gives 79.
							int v = (int) (this.getVolume() * sm.getData2());
							try {
								sm.setMessage(command, sm.getChannel(), sm
										.getData1(), v);
							} catch (InvalidMidiDataException e) {
								// Ignore this exception because we know the
								// command will
								// be a valid.
							}
						}
					}
				}
			}
		}
	}

	private void updateVolume() {
		synchronized (this.noteMessages) {
			Track[] tracks = this.getTracks();

			for (Iterator it = this.noteMessages.iterator(); it.hasNext();) {
				NoteMessage nm = (NoteMessage) it.next();
				// Relies on the indices that initVolume recorded for the sequence still loaded.
				ShortMessage sm = (ShortMessage) tracks[nm.trackIndex]
						.get(nm.messageIndex).getMessage();

				// Scales from the stored original velocity, never from the current byte, which may
				// already be scaled.
				int v = (int) (nm.messageData2 * this.getVolume());

				try {
					sm.setMessage(sm.getCommand(), sm.getChannel(), sm
							.getData1(), v);
				} catch (InvalidMidiDataException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	public void meta(MetaMessage msg) {
		// 47: 音轨结束的元消息
		if (msg.getType() == 47) {
			// Rewinds before a possible replay, and marks the run STOPPED so that a new play
			// starts cleanly.
			this.player.setMicrosecondPosition(0L);
			this.player.removeMetaEventListener(this);
			this.State = STOPPED;
			if (this.getLoop()) {

				if (this.getLoopCount() == LOOP_CONTINUOUSLY) {

					// Continuous looping sets LoopCnt back before each replay, so it never grows.
					LoopCnt = 1;
					this.play();
				} else {
					// play raises LoopCnt by one each time. With a loop count of 3, the first play
					// sets it to 1, and two replays raise it to 2 and then 3. At 3 the check
					// fails, so the sequence sounds three times.
					if (LoopCnt < this.getLoopCount()) {
						this.play();
					}
				}

			}

		}
	}
}
