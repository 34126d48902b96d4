/*
 * Adapts the AMMS TunerControl taken from a player to IdependedTuner, forwarding each call
 * unchanged. Preset stereo mode, signal strength and seek return 0 on any exception, and
 * setSquelch ignores failures. Every other call lets exceptions propagate. RadioHardware.getTuner
 * builds this adapter only after the player reports a TunerControl.
 */
package radio.hardware;

import javax.microedition.amms.control.tuner.TunerControl;
import javax.microedition.media.Player;

public class AmmsTuner implements IdependedTuner {

	TunerControl tc = null;
	
	public AmmsTuner(Player pl) {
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
		try {
			return tc.getPresetStereoMode(preset);
		} catch (Exception e) {
			return 0;
		}
	}

	public int getSignalStrength() {
		try {
			// A failed read gives strength 0, which RadioHardware.getSignalStrength passes on
			// unchanged.
			return tc.getSignalStrength();
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean getSquelch() {
		return tc.getSquelch();
	}

	public int getStereoMode() {
		return tc.getStereoMode();
	}

	/**
	 * A failed seek returns 0, which RadioHardware.simpleSearch takes as nothing found.
	 */
	public int seek(int startFreq, String modulation, boolean upwards) {
		try {
			return tc.seek(startFreq, modulation, upwards);
		} catch (Exception e) {
			return 0;
		}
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

	public void setSquelch(boolean squelch) {
		// RadioHardware.initRadio calls this before setFrequency inside one try, so swallowing a
		// failure here lets that retune still run.
		try {
			tc.setSquelch(squelch);
		} catch (Exception e) {}
	}

	public void setStereoMode(int mode) {
		tc.setStereoMode(mode);
	}

	public void usePreset(int preset) {
		tc.usePreset(preset);
	}

}
