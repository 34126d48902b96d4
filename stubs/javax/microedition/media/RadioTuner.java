package javax.microedition.media;

/**
 * Stand-in for the phone's FM tuner, a device, behind both tuner APIs: the FM band 87.5 to 108.0
 * MHz, in Hz. The stations on air are the frequencies in MHz that the system property
 * radio.stations lists, e.g. -Dradio.stations=95.5,101.7 (none when unset). It prints a line for
 * each change of frequency and stereo mode, and keeps presets 1..20 in plain arrays.
 */
public class RadioTuner implements javax.microedition.amms.control.tuner.TunerControl,
		com.siemens.mp.media.TunerControl {

	private static final int MIN_FREQ = 87500000;
	private static final int MAX_FREQ = 108000000;
	private static final int PRESETS = 20;

	private int frequency = MIN_FREQ;
	// 1 mono, 2 stereo, 3 auto
	private int stereoMode = 3;
	private boolean squelch = false;

	private int[] presetFrequency = new int[PRESETS];
	private String[] presetModulation = new String[PRESETS];
	private String[] presetName = new String[PRESETS];
	private int[] presetStereoMode = new int[PRESETS];

	private static int[] stations() {
		String list = System.getProperty("radio.stations", "").trim();
		if (list.length() == 0) {
			return new int[0];
		}
		String[] mhz = list.split(",");
		int[] hz = new int[mhz.length];
		for (int i = 0; i < mhz.length; i++) {
			hz[i] = (int) Math.round(Double.parseDouble(mhz[i].trim()) * 1000000);
		}
		return hz;
	}

	public int getFrequency() {
		return frequency;
	}

	public int getMaxFreq(String modulation) {
		return MAX_FREQ;
	}

	public int getMinFreq(String modulation) {
		return MIN_FREQ;
	}

	public String getModulation() {
		return "fm";
	}

	public int setFrequency(int freq, String modulation) {
		frequency = freq;
		System.out.println("Radio: frequency " + freq + " Hz");
		return frequency;
	}

	/**
	 * Tunes to the nearest station strictly beyond startFreq in that direction or, with none
	 * there, to the band's edge in that direction.
	 */
	public int seek(int startFreq, String modulation, boolean upwards) {
		int found = upwards ? MAX_FREQ : MIN_FREQ;
		int[] on_air = stations();
		for (int i = 0; i < on_air.length; i++) {
			int st = on_air[i];
			if (upwards ? (st > startFreq && st < found) : (st < startFreq && st > found)) {
				found = st;
			}
		}
		return setFrequency(found, modulation);
	}

	/**
	 * 100 on a station, 0 between stations.
	 */
	public int getSignalStrength() {
		int[] on_air = stations();
		for (int i = 0; i < on_air.length; i++) {
			if (on_air[i] == frequency) {
				return 100;
			}
		}
		return 0;
	}

	public int getStereoMode() {
		return stereoMode;
	}

	public void setStereoMode(int mode) {
		stereoMode = mode;
		System.out.println("Radio: stereo mode " + mode);
	}

	public boolean getSquelch() {
		return squelch;
	}

	public void setSquelch(boolean squelch) {
		this.squelch = squelch;
	}

	public int getNumberOfPresets() {
		return PRESETS;
	}

	public int getPresetFrequency(int preset) {
		return presetFrequency[preset - 1];
	}

	public String getPresetModulation(int preset) {
		return presetModulation[preset - 1];
	}

	public String getPresetName(int preset) {
		return presetName[preset - 1];
	}

	public int getPresetStereoMode(int preset) {
		return presetStereoMode[preset - 1];
	}

	public void setPreset(int preset) {
		setPreset(preset, frequency, getModulation(), stereoMode);
	}

	public void setPreset(int preset, int freq, String mod, int stereoMode) {
		presetFrequency[preset - 1] = freq;
		presetModulation[preset - 1] = mod;
		presetStereoMode[preset - 1] = stereoMode;
	}

	public void setPresetName(int preset, String name) {
		presetName[preset - 1] = name;
	}

	public void usePreset(int preset) {
		setFrequency(presetFrequency[preset - 1], presetModulation[preset - 1]);
		setStereoMode(presetStereoMode[preset - 1]);
	}
}
