package javax.microedition.media;

import javax.microedition.media.control.VolumeControl;

/**
 * Stand-in for the phone's FM radio player, a device: it makes no sound. It keeps the player's
 * states, gives RadioTuner as "TunerControl" and its own level 0..100 and mute as
 * "VolumeControl", and prints a line for each change of volume and mute.
 */
public class RadioPlayer implements Player, VolumeControl {

	private int state = UNREALIZED;
	private RadioTuner tuner = new RadioTuner();
	private int level = 100;
	private boolean muted = false;

	public void realize() throws MediaException {
		checkOpen();
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public void start() throws MediaException {
		prefetch();
		state = STARTED;
	}

	public void stop() throws MediaException {
		checkOpen();
		if (state == STARTED) {
			state = PREFETCHED;
		}
	}

	public void deallocate() {
		checkOpen();
		if (state > REALIZED) {
			state = REALIZED;
		}
	}

	public void close() {
		state = CLOSED;
	}

	private void checkOpen() {
		if (state == CLOSED) {
			throw new IllegalStateException("Player is closed");
		}
	}

	public long setMediaTime(long now) throws MediaException {
		return TIME_UNKNOWN;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "audio/x-radio";
	}

	/**
	 * The count is ignored, so 0 raises nothing, unlike MMAPI, which rejects it.
	 */
	public void setLoopCount(int count) {
	}

	/**
	 * Listeners are ignored, so no events are posted, unlike MMAPI, which sends events such as
	 * STARTED and CLOSED.
	 */
	public void addPlayerListener(PlayerListener playerListener) {
	}

	public void removePlayerListener(PlayerListener playerListener) {
	}

	/**
	 * Gives controls even when unrealized or closed, where MMAPI throws IllegalStateException.
	 */
	public Control getControl(String controlType) {
		if ("TunerControl".equals(controlType)) {
			return tuner;
		}
		if ("VolumeControl".equals(controlType)) {
			return this;
		}
		return null;
	}

	public Control[] getControls() {
		return new Control[] { tuner, this };
	}

	public int setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
		System.out.println("Radio: volume " + this.level);
		return this.level;
	}

	public int getLevel() {
		return level;
	}

	public void setMute(boolean mute) {
		muted = mute;
		System.out.println("Radio: mute " + muted);
	}

	public boolean isMuted() {
		return muted;
	}
}
