/*
 * Declares methods only; RadioTuner, which implements them, numbers presets from 1 and gives
 * frequencies in Hz.
 */
package com.siemens.mp.media;

import javax.microedition.media.Control;

/**
 * Stand-in for the Siemens API's tuner control, which no registry serves: the members that
 * radio.hardware.SiemensTuner calls. javax.microedition.media.RadioTuner implements it.
 */
public interface TunerControl extends Control {

	public int getFrequency();

	public int getMaxFreq(String modulation);

	public int getMinFreq(String modulation);

	public String getModulation();

	public int getNumberOfPresets();

	public int getPresetFrequency(int preset);

	public String getPresetModulation(int preset);

	public String getPresetName(int preset);

	public int getPresetStereoMode(int preset);

	public int getSignalStrength();

	public boolean getSquelch();

	public int getStereoMode();

	public int seek(int startFreq, String modulation, boolean upwards);

	public int setFrequency(int freq, String modulation);

	public void setPreset(int preset);

	public void setPreset(int preset, int freq, String mod, int stereoMode);

	public void setPresetName(int preset, String name);

	public void setSquelch(boolean squelch);

	public void setStereoMode(int mode);

	public void usePreset(int preset);
}
