package saint.media;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/// <summary>
/// 音频播放器，在单独的线程中播放，支持设置音量和播放控制等操作。
/// </summary>
public class SimplePlayer extends BasicPlayer implements Runnable {
	/// <summary>
	/// 音频数据源（文件、URL或输入流）
	/// </summary>
	private Object m_sourcedata;

	/**
	 * Raw stream from the source; din is its 16-bit PCM decoding, which run() reads.
	 */
	private AudioInputStream m_audioInputStream;

	private AudioInputStream din;

	private SourceDataLine m_line;

	private FloatControl gainControl;

	private Thread m_thread;

	/// <summary>
	/// 开始播放音频
	/// </summary>
	public void play() {

		// A run in progress goes on, or resumes when paused: a second thread would read the same
		// stream into the same line.
		if (State == PLAYING || State == PAUSED) {
			this.resume();
			return;
		}

		// After a stop or end of data the last thread may still drain and close its line, so it
		// ends before the line is rebuilt; a replay from needLoop() runs on that thread itself.
		if (m_thread != null && m_thread != Thread.currentThread()) {
			try {
				m_thread.join();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		// After a stop or end of data the streams were read and the line closed, so they are
		// rebuilt from m_sourcedata.
		if (State == STOPPED) {
			this.initAudioInputStream();
		}

		// Set before the thread starts: on a replay State is still STOPPED, which would end the new
		// thread at once.
		State = PLAYING;

		LoopCnt++;

		m_thread = new Thread(this, "BasicPlayer");
		m_thread.start();

	}

	/// <summary>
	/// 暂停播放
	/// </summary>
	public void pause() {
		if (State == PLAYING) {
			// flush drops queued audio so sound halts at once; that audio is not played on resume.
			m_line.flush();
			m_line.stop();

			State = PAUSED;
		}
	}

	/// <summary>
	/// 恢复播放
	/// </summary>
	public void resume() {
		if (State == PAUSED) {
			m_line.start();
			State = PLAYING;
		}
	}

	/// <summary>
	/// 停止播放
	/// </summary>
	public void stop() {
		// Loop settings are cleared so needLoop() at the end of run() does not restart
		// playback, also while the last buffer drains, when State is already STOPPED.
		this.setLoop(false);
		this.setLoopCount(0);

		if (State == PLAYING || State == PAUSED) {
			m_line.stop();

			State = STOPPED;
		}
	}

	/// <summary>
	/// 根据指定的文件创建播放器
	/// </summary>
	/// <param name="file">指定的文件</param>
	public void open(File file) {
		if (file == null)
			return;
		// 记录数据源并获取AudioInputStream
		m_sourcedata = file;
		initAudioInputStream();
		// 设置播放状态为就绪
		this.State = READIED;
	}

	// 打开媒体

	public void open(URL url) {
		if (url == null)
			return;
		// 记录数据源并获取AudioInputStream
		m_sourcedata = url;
		initAudioInputStream();
		// 设置播放状态为就绪
		this.State = READIED;
	}

	// 打开媒体

	public void open(InputStream in) {
		if (in == null)
			return;
		// 记录数据源并获取AudioInputStream
		m_sourcedata = in;
		initAudioInputStream();
		// 设置播放状态为就绪
		this.State = READIED;
	}

	/// <summary>
	/// 根据播放数据生成并初始化AudioData
	/// </summary>
	public void initAudioInputStream() {
		// 如果没有数据源，则直接返回
		if (this.m_sourcedata == null)
			return;

		// 重置音频数据
		reset();

		try {
			if (m_sourcedata instanceof File) {
				m_audioInputStream = AudioSystem
						.getAudioInputStream((File) m_sourcedata);

			} else if (m_sourcedata instanceof URL) {
				m_audioInputStream = AudioSystem
						.getAudioInputStream((URL) m_sourcedata);
			} else if (m_sourcedata instanceof InputStream) {
				m_audioInputStream = AudioSystem
						.getAudioInputStream((InputStream) m_sourcedata);
			}

			// 获取输入流的原始格式
			AudioFormat baseFormat = this.m_audioInputStream.getFormat();

			// 生成16位PCM解码格式
			AudioFormat decodedFormat = new AudioFormat(
					AudioFormat.Encoding.PCM_SIGNED, baseFormat.getSampleRate(),
					16, baseFormat.getChannels(), baseFormat.getChannels() * 2,
					baseFormat.getSampleRate(), false);

			// 根据解码格式获得音频流
			din = AudioSystem.getAudioInputStream(decodedFormat,
					this.m_audioInputStream);

			// 通过AudioSystem获得音频输出线路
			m_line = getLine(decodedFormat);

			// 获得设备音量接口
			this.gainControl = (FloatControl) this.m_line
					.getControl(FloatControl.Type.MASTER_GAIN);

			// 设置音量
			this.setVolume(this.getVolume());

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	
	public void run() {

		// With 4-byte frames one buffer holds 1024 frames.
		byte[] data = new byte[4096];

		// m_line is null when initialization failed; the run ends at once.
		if (m_line == null) {
			State = STOPPED;
			return;
		}

		// 启动音频输出线路
		m_line.start();
		int nBytesRead = 0;

		while (State != STOPPED) {
			if (State == PAUSED) {
				continue;
			}

			// 循环读取数据
			try {
				nBytesRead = din.read(data, 0, data.length);

				// 播放音频数据
				if (nBytesRead != -1)
					m_line.write(data, 0, nBytesRead);

				// 如果数据已经读取完毕
				if (nBytesRead == -1) {
					State = STOPPED;
					break;
				}
			}
			// 捕捉读取异常
			catch (Exception ex) {

				State = STOPPED;
				ex.printStackTrace();

				break;
			}
		}

		// drain lets buffered audio finish before the line is closed; a line stopped by stop()
		// would block drain for ever, and its audio is dropped.
		if (m_line.isRunning())
			m_line.drain();
		m_line.stop();
		m_line.close();

		// Runs on the playback thread; a replay starts a new thread through play().
		this.needLoop();
	}

	/// <summary>
	/// 设置音量，0f表示静音，1f表示最大音量
	/// </summary>

	public void setVolume(float value) {
		// Before a line exists the call is ignored and the stored volume is unchanged.
		if (this.m_line == null)
			return;

		if (this.gainControl != null) {
			// 设置音量
			float db = this.getVolumeDB(value);
			this.gainControl.setValue(db);

			// 调用父类BasicPlayer的设置音量函数
			super.setVolume(value);
		}
	}

	/// <summary>
	/// 根据音量百分比获取相应的分贝
	/// </summary>
	/// <param name="volumePercent">百分比音量</param>
	/// <returns>相应的分贝</returns>
	private float getVolumeDB(float volumePercent) {
		double minDb = gainControl.getMinimum();
		double maxDb = gainControl.getMaximum();

		// cste converts decibels to natural-log amplitude. volumePercent 0 gives minDb; 1 gives
		// maxDb * 0.5, e.g. minimum -80 and maximum 6 give 3 dB.
		double cste = Math.log(10.0) / 20;
		double valueDB = minDb + (1 / cste)
				* Math.log(1 + (Math.exp(cste * (maxDb * 0.5 - minDb)) - 1)
						* volumePercent);
		return (float) valueDB;
	}

	


	private void needLoop() {
		if (this.getLoop()) {

			
			// STOPPED makes play() rebuild the streams and line before replaying.
			this.State = STOPPED;

			if (this.getLoopCount() == LOOP_CONTINUOUSLY) {

				LoopCnt = 1;
				this.play();
			} else {
				if (LoopCnt < this.getLoopCount()) {
					this.play();
				}
			}
			

		}
	}

	private void reset() {
		try {

			// 如果音频输入流存在，则将其关闭
			if (m_audioInputStream != null)
				m_audioInputStream.close();
			// 设置音频输入流为空
			m_audioInputStream = null;

			// 如果解码格式音频输入流存在，则将其关闭
			if (din != null)
				din.close();
			// 设置解码格式音频输入流为空
			din = null;

			// 如果音频输出线路存在，则将其关闭
			if (m_line != null)
				m_line.close();
			// 设置音频输出线路为空
			m_line = null;
		}
		// 捕捉异常信息
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private SourceDataLine getLine(AudioFormat audioFormat)
			throws LineUnavailableException {
		SourceDataLine res = null;
		DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);
		res = (SourceDataLine) AudioSystem.getLine(info);
		// Opening reserves the line; LineUnavailableException is caught in initAudioInputStream.
		res.open(audioFormat);
		return res;
	}
}
