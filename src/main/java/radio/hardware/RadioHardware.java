package radio.hardware;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import radio.RadioMidlet;
import radio.channels.RadioChannels;

/**
 * The class provide access to logical level of Tuner
 * 
 * 
 */
public class RadioHardware {

	/**
	 * Divider between tuner frequency units and the internal frequency value
	 */
	public static final int FREQ_DIVIDER = 100000;

	/**
	 * Stays -1 until init succeeds or the DEBUG fallback runs; getFrequency shows "--" while it is
	 * -1.
	 */
	private static int current_freq = -1;
	private static int minfreq = -1;
	private static int maxfreq = -1;
	private static Player player = null;
	private static IdependedTuner tuner = null;
	private static VolumeControl volume = null;
	/**
	 * Starts true and is cleared by init when the platform string contains "SIE". While it is
	 * true, tuning and frequency reads skip a null tuner.
	 */
	public static boolean DEBUG = true;
	private static boolean muted = false;

	/**
	 * Default volume level
	 */
	public static int volume_level = 50;

	// 1 - моно, 2 - стерео, 3 - авто
	private static int currentMode = 3;

	// Инициализация радио
	public static void init() {
		
		int r = System.getProperty("microedition.platform").indexOf("SIE");
		if (r != -1){
			DEBUG  = false;
		}
		
		try {
			// The player is created only once. It is realized and then prefetched so that its
			// controls can be fetched by getTuner and the volume lookup.
			if (player == null) {
				player = Manager.createPlayer("capture://radio");
				player.realize();
				player.prefetch();
			}

			if (player != null) {
				if (tuner == null)
					tuner = getTuner();

				// Volume
				if (volume == null)
					volume = (VolumeControl) player.getControl("VolumeControl");

				// With a null tuner this throws, so the catch block either sets the DEBUG range or
				// reports the error.
				maxfreq = tuner.getMaxFreq("fm") / FREQ_DIVIDER;
				minfreq = tuner.getMinFreq("fm") / FREQ_DIVIDER;
				current_freq = minfreq;
				initRadio();
			} 
		  } catch (Exception e) {
		  if(DEBUG) {
			  // In internal units, 875 and 1080 display through getFrequency as 87.5 and 108.0.
			  maxfreq = 1080;
			  minfreq = 875;
			  current_freq = minfreq;
		  }
		  else {
			  RadioMidlet.error(e);
		  }
		}
	}
	
	private static IdependedTuner getTuner() {
		try {
			// A player without a tuner control gives no tuner, as in the DEBUG fallback.
			if(player.getControl("TunerControl") == null
					|| Class.forName("javax.microedition.amms.control.tuner.TunerControl") == null){
				return null;
			}
			return new AmmsTuner(player);
		} catch (Exception e) {
			return new SiemensTuner(player);
		}
		
	}
	
	public static void initRadio() {
		try {
			// Volume is set before start, then squelch, then a tune to minfreq. A failure at any
			// step skips the rest and goes to RadioMidlet.error.
			setVolume(volume_level);
			player.start();
			setSquelch(true);
			setFrequency(minfreq);
		  } catch (Exception e) {
			RadioMidlet.error(e);
		  }
	}

	/**
	 * While muted, the level is not sent to the control, though volumeUp and volumeDown still
	 * change volume_level.
	 */
	public static void setVolume(int value) {
		if(!muted)
		volume.setLevel(value);
	}
	
	public static void setMute(boolean value) {
		muted = value;
		volume.setMute(value);
	}
	
	private static void setFrequency(int freq) {
		if(DEBUG) {
			if (tuner != null)
			tuner.setFrequency(freq*FREQ_DIVIDER, "fm");
		  } else {
			  tuner.setFrequency(freq*FREQ_DIVIDER, "fm");
		  }
	}

	/**
	 * Returns the internal value of the station found and also tunes to it. A seek result of
	 * 95500000 gives 955.
	 */
	public static int radioSeek(int startFreq, boolean upwards) {
		int frq = tuner.seek(startFreq * FREQ_DIVIDER, "fm", upwards);
		frq = frq / FREQ_DIVIDER;
		setCurrent_freq(frq);
		return frq;
	}

	public static boolean simpleSearch(boolean upwards) {
		// A result equal to maxfreq counts as reaching the band top, and the search restarts from
		// minfreq. A result of 0, as AmmsTuner returns on failure, means nothing was found and
		// gives false.
		int freq = radioSeek(current_freq, upwards);
		if (freq == maxfreq) {
			freq = radioSeek(minfreq, upwards);
		}
		if (freq != 0) { // did we found something?
			current_freq = freq;
			return true;
		}

		return false;
	}

	public static boolean searchForward() {
		return simpleSearch(true);
	}

	public static boolean searchBackward() {
		return simpleSearch(false);
	}

	/**
	 * Steps stay within minfreq and maxfreq. At 1080 with a maximum of 1080, no step is taken.
	 */
	public static void stepForward() {
		if ((current_freq + 1) <= maxfreq)
			setCurrent_freq(current_freq + 1);
	}

	public static void stepBackward() {
		if ((current_freq - 1) >= minfreq)
			setCurrent_freq(current_freq - 1);
	}

	/**
	 * Включает или выключает шумоподавление тюнера
	 */
	public static void setSquelch(boolean squelch) {
		tuner.setSquelch(squelch);
	}

	public static int getCurrent_freq() {
		// Reads back from the tuner, so the value follows the tuner rather than the last stored
		// value. With DEBUG on and no tuner, the stored value is returned.
		if(DEBUG) {
			if(tuner != null)
				current_freq = tuner.getFrequency() / FREQ_DIVIDER;
		  } else {
			  current_freq = tuner.getFrequency() / FREQ_DIVIDER;
		  }
			
		return current_freq;
	}

	public static void setCurrent_freq(int current_freq) {
		RadioHardware.current_freq = current_freq;		
		setFrequency(RadioHardware.current_freq);
	}

	public static String getFrequency() {
		// 955 gives "95.5": the integer part is 95 and the remainder 5 follows the dot.
		if(current_freq != -1)
		return (current_freq / 10) + "." + (current_freq % 10);
		return "--";
	}
	
	public static void start() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (Exception e) {
			RadioMidlet.error(e);
		}
	}
	
	public static void stop() {
		try {
			// Channels are saved before the player stops; a failing save also skips the stop.
			RadioChannels.save();
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
			RadioMidlet.error(e);
		}
	}
	
	/**
	 * Close player
	 */
	public static void close() {
		// Retunes to minfreq before release. The retune and deallocate share a try and close has
		// its own, so close still runs when either fails.
		try {
			if (tuner != null){
				 tuner.setFrequency(minfreq * FREQ_DIVIDER, "fm");
			}
			if (player != null) {
				player.deallocate();
			}
		} catch (Exception e) {
			RadioMidlet.error(e);
		}
		try {
			if (player != null) {
				player.close();
			}
		} catch (Exception e) {
			RadioMidlet.error(e);
		}
	}
	
	/*
	 * Shows available controls in Alert
	 */
	public static void showControls() {
		String ht = "";
		Control[] cc = player.getControls();
		for (int i = 0; i < cc.length; i++) {
			// Each control's toString is joined with a carriage return and shown in an INFO Alert.
			ht += cc[i].toString() + '\r';
		}
		RadioMidlet.setDisplayable(new Alert(null, ht, null, AlertType.INFO));
	}

	public static void volumeUp() {
		// The level moves in steps of 5 from 50. At 100 it stops rising but is still reapplied;
		// from 95, one press gives 100.
		if(volume_level < 100)
			volume_level += 5;
		setVolume(volume_level);
	}
	
	public static void volumeDown() {
		if(volume_level > 0)
			volume_level -= 5;
		setVolume(volume_level);
	}
	
	public static int getVolume() {
		return volume_level;
	}

	public static String getSteroModeStr() {
		int rr = getSteroMode();
		// Maps 1, 2 and 3 to the Russian labels for mono, stereo and auto. A -1 from a missing
		// tuner, or any other value, gives an empty string.
		switch (rr) {
		case 1:
			return "Моно";
		case 2:
			return "Стерео";
		case 3:
			return "Авто";
		}
		return "";
	}
	
	public static int getSteroMode() {
		if (tuner != null) {
			return tuner.getStereoMode();
		}
		return -1;
	}

	public static int getSignalStrength() {
		if (tuner != null) {
			return tuner.getSignalStrength();
		}
		return -1;
	}
	
	/**
	 * Циклическая смена режима 
	 */
	public static void switchStereoMode() {
		if (tuner != null) {
			// currentMode starts at 3, so the first call selects 1, then 2, then 3 again. Any
			// other value leaves the mode unchanged.
			switch (currentMode) {
			case 1:
				currentMode = 2;
				break;
			case 2:
				currentMode = 3;
				break;
			case 3:
				currentMode = 1;
				break;
			default:
				return;
			}
			tuner.setStereoMode(currentMode);
		}
	}
	
}
