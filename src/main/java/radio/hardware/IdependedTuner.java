package radio.hardware;

/**
 * The tuner calls of RadioHardware, independent of the API behind them: AmmsTuner or
 * SiemensTuner. Frequencies are in Hz.
 */
public interface IdependedTuner {

	public int getFrequency();

	public int getMaxFreq(String modulation);

	public int getMinFreq(String modulation);

	public int getSignalStrength();

	public int getStereoMode();

	public int seek(int startFreq, String modulation, boolean upwards);

	public int setFrequency(int freq, String modulation);

	public void setSquelch(boolean squelch);

	public void setStereoMode(int mode);
}
