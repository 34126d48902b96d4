/*
 * Adapts com.siemens.mp.media.TunerControl from a player to IdependedTuner. It forwards each call
 * with no conversion or error handling, so every exception reaches the caller.
 * RadioHardware.getTuner falls back to it when the AMMS check throws, for instance when
 * Class.forName cannot find the AMMS TunerControl class.
 */
package radio.hardware;

import com.siemens.mp.media.TunerControl;

import javax.microedition.media.Player;

public class SiemensTuner implements IdependedTuner {

	TunerControl tc = null;
	
	/**
	 * The control is fetched by name once and kept in tc for all later calls.
	 */
	public SiemensTuner(Player pl) {
		this.tc = (TunerControl) pl.getControl ("TunerControl");
	}

	public int getFrequency() {
		return tc.getFrequency();
	}

	public int getMaxFreq(String modulation) {
		return tc.getMaxFreq(modulation);
	}

	public int getMinFreq(String modulation) {
		return tc.getMinFreq(modulation);
	}

	public String getModulation() {
		return tc.getModulation();
	}

	public int getNumberOfPresets() {
		return tc.getNumberOfPresets();
	}

	public int getPresetFrequency(int preset) {
		return tc.getPresetFrequency(preset);
	}

	public String getPresetModulation(int preset) {
		return tc.getPresetModulation(preset);
	}

	public String getPresetName(int preset) {
		return tc.getPresetName(preset);
	}

	public int getPresetStereoMode(int preset) {
		return tc.getPresetStereoMode(preset);
	}

	public int getSignalStrength() {
		return tc.getSignalStrength();
	}

	public boolean getSquelch() {
		return tc.getSquelch();
	}

	public int getStereoMode() {
		return tc.getStereoMode();
	}

	/**
	 * Unlike the AMMS adapter, a failed seek throws instead of returning 0, so the exception
	 * propagates out of RadioHardware.radioSeek.
	 */
	public int seek(int startFreq, String modulation, boolean upwards) {
		return tc.seek(startFreq, modulation, upwards);
	}

	public int setFrequency(int freq, String modulation) {
		return tc.setFrequency(freq, modulation);
	}

	public void setPreset(int preset) {
		tc.setPreset(preset);
	}

	public void setPreset(int preset, int freq, String mod, int stereoMode) {
		tc.setPreset(preset, freq, mod, stereoMode);
	}

	public void setPresetName(int preset, String name) {
		tc.setPresetName(preset, name);
	}

	/**
	 * This also throws on failure. In RadioHardware.initRadio, that skips the retune to minfreq
	 * and reports the error through RadioMidlet.error.
	 */
	public void setSquelch(boolean squelch) {
		tc.setSquelch(squelch);
	}

	public void setStereoMode(int mode) {
		tc.setStereoMode(mode);
	}

	public void usePreset(int preset) {
		tc.usePreset(preset);
	}

	
}
