package saint.media;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Base class of the players: keeps the playback state, volume, mute and
 * loop settings. Subclasses implement the actual playback.
 */

public class BasicPlayer {
	private boolean isloop = false;
	private int loopcount = 0;
	private float volume = 1;
	private boolean mute = false;
	/**
	 * BasicPlayer Constants.
	 */
	public static final int LOOP_CONTINUOUSLY = -1;

	/**
	 * State values; a player stays UNKNOWN until a subclass open() receives a non-null source.
	 */
	public static final int UNKNOWN = -1;

	public static final int READIED = 0;

	public static final int PLAYING = 1;

	public static final int PAUSED = 2;

	public static final int STOPPED = 3;

	protected volatile int State = UNKNOWN;

	/**
	 * Counts play() calls since the loop count was last set; subclasses compare it with
	 * getLoopCount() to decide whether to replay.
	 */
	protected int LoopCnt = 0;

	public BasicPlayer() {
		super();
	}



	/**
	 * The base versions do nothing; subclasses supply the playback.
	 */
	public void play() {
	}

	public void pause() {
	}

	public void stop() {
	}

	public void resume() {
	}

	public void open(File file) {
	}

	public void open(URL url) {
	}

	public void open(InputStream in) {
	}


	public int getState() {
		return State;
	}

	// 设置音量，0f表示静音，1f表示最大音量
	public void setVolume(float value) {
		// Stores the value without clamping; subclasses apply it to their output.
		this.volume = value;
	}

	public float getVolume() {

		return this.volume;
	}

	public void setMute(boolean ismute) {

		this.mute = ismute;
	}

	public boolean getMute() {

		return this.mute;
	}

	public void setLoop(boolean isloop) {

		this.isloop = isloop;
	}

	public boolean getLoop() {

		return this.isloop;
	}

	public void setLoopCount(int count) {

		this.loopcount = count;
		// A new loop count starts the count of plays afresh.
		LoopCnt = 0;
	}

	public int getLoopCount() {

		return this.loopcount;
	}

}
