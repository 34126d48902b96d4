/*
 * Holds the station list and a browse cursor in static state, kept in step with record stores and
 * the tuner. init must come first: it builds stores for volume, last frequency and channels. load
 * then retunes the last frequency, applies the stored volume and adopts ChannelStorage's Vector as
 * the list. Every change ends in save, which writes all three stores and tells RadioCanvas. The
 * list can also be exported to, or replaced from, a text file of "index;frequency;name" lines.
 */
package radio.channels;

import file.FileProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import radio.RadioMidlet;
import radio.gui.RadioCanvas;
import radio.hardware.RadioHardware;

import storage.OneIntStorage;

import util.StringTokenizer;
import util.UTF8Worker;

public class RadioChannels {

	public static final String volumeStore = "VolStore";
	public static final String freqStore = "FreqStore";
	public static final String oldFreqData = "OldFreqData";

	private static Vector channels = null;

	/**
	 * Position in the Vector, not a channel number. Starting at -1 makes the first nextChannel
	 * return element 0.
	 */
	private static int channelIndx = -1;

	private static int oldFreq = -1;

	private static OneIntStorage volumStore;
	private static OneIntStorage oldFreqStore;
	private static ChannelStorage channelsStorage;

	public static void init() {
		volumStore = new OneIntStorage(volumeStore);
		oldFreqStore = new OneIntStorage(oldFreqData);
		channelsStorage = new ChannelStorage();
		load();
	}

	public static void clear() {
		channels.removeAllElements();
	}

	private static void load() {
		oldFreqStore.load();
		// -1 means nothing was stored, so the tuner keeps its current frequency.
		if (oldFreqStore.getValue() != -1) {
			RadioHardware.setCurrent_freq(oldFreqStore.getValue());
		}
		volumStore.load();
		if (volumStore.getValue() != -1) {
			// Only 0 to 100 is kept in volume_level. Any other stored value, for example 150, just
			// sets the hardware volume to 50.
			if (volumStore.getValue() > -1 && volumStore.getValue() < 101) {
				RadioHardware.volume_level = volumStore.getValue();
				RadioHardware.setVolume(volumStore.getValue());
			} else {
				RadioHardware.setVolume(50);
			}
		}
		channelsStorage.load();
		channels = channelsStorage.getChannels();
	}

	/**
	 * Writes all three stores each time and refills the channel list. It runs after every add,
	 * delete, edit and file load.
	 */
	public static void save() {		
		oldFreqStore.setValue(RadioHardware.getCurrent_freq());
		oldFreqStore.save();
		volumStore.setValue(RadioHardware.getVolume());
		volumStore.save();
		channelsStorage.setChannels(channels);
		channelsStorage.save();
		RadioCanvas.channelsChanged();
	}

	/**
	 * Writes the three UTF-8 mark bytes, a header line starting with '#', then one
	 * "index;frequency;name" line per channel ending in CR LF. For example: 3;1015;News.
	 */
	public static void saveToFile(String filename) throws IOException {
		Enumeration en = channels.elements();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// UTF-8 byte order mark
		bos.write(0xEF);
		bos.write(0xBB);
		bos.write(0xBF);
		bos.write("### List Channels\r\n".getBytes());
		while (en.hasMoreElements()) {
			Channel chl = (Channel) en.nextElement();
			bos.write(Integer.toString(chl.index).getBytes());
			bos.write(';');
			bos.write(Integer.toString(chl.frequency).getBytes());
			bos.write(';');
			bos.write(UTF8Worker.UTF8Encode(chl.name));
			bos.write('\r');
			bos.write('\n');
		}
		FileProcessor.write(filename, bos.toByteArray());
	}

	public static boolean loadFromFile(String filename) {
		try {
			byte[] bb = FileProcessor.readFile(filename);
			if (bb == null)
				return false;
			String ds = null;

			try {
				// Three leading mark bytes are skipped before decoding. A file under three bytes
				// throws here, shows an alert and returns false.
				if ((bb[0] == (byte) 0xEF) && (bb[1] == (byte) 0xBB) && (bb[2] == (byte) 0xBF)) {
					ds = UTF8Worker.UTF8Decode(bb, 3, bb.length - 3);
				} else {
					ds = UTF8Worker.UTF8Decode(bb, 0, bb.length);
				}
			} catch (Exception e) {
				RadioMidlet.setDisplayable(new Alert("Error 1", e.getMessage() + "\r" + e, null,
						AlertType.ERROR));
			}
			
			if(ds==null)return false;

			StringTokenizer st = new StringTokenizer(ds, "\r\n");
			// The list is emptied before parsing. If a line fails part-way, it holds only the
			// channels read so far and is not saved.
			clear();
			while (st.hasMoreTokens()) {
				String line = st.nextToken();
				if (line != null) {
					line = line.trim();
					// Skips lines starting with '#', such as the header saveToFile writes.
					if (line.indexOf("#") == 0) {
						continue;
					}
					StringTokenizer stz = new StringTokenizer(line, ";");
					String index_str = stz.nextToken();
					String freq_str = stz.nextToken();
					String name = stz.nextToken();
					// When a field comes back null, its parts are shown in an alert and the line
					// is skipped. A non-numeric index or frequency throws and ends the whole load
					// through RadioMidlet.error.
					if ((index_str != null) && (freq_str != null)
							&& (name != null)) {
						Channel chl = new Channel();
						chl.index = Integer.parseInt(index_str);
						chl.frequency = Integer.parseInt(freq_str);
						chl.name = name;
						channels.addElement(chl);
					} else {
						Alert al = new Alert("Test", index_str + "\r"
								+ freq_str + "\r" + name, null,
								AlertType.ERROR);
						RadioMidlet.getDisplay().setCurrent(al);
					}
				}
			}
			save();
			return true;
		} catch (Exception e) {
			RadioMidlet.error(e);
		}
		return false;
	}

	/**
	 * Linear search that returns the first match. It returns null when nothing matches or the list
	 * is not loaded.
	 */
	public static Channel getChannelByFreq(int freq) {
		try {
			if (channels != null) {
				Enumeration en = channels.elements();
				while (en.hasMoreElements()) {
					Channel ch = (Channel) en.nextElement();
					if (ch.frequency == freq)
						return ch;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static Channel getChannelByIndex(int index) {
		try {
			if (channels != null) {
				Enumeration en = channels.elements();
				while (en.hasMoreElements()) {
					Channel ch = (Channel) en.nextElement();
					if (ch.index == index)
						return ch;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static void addChannel(Channel ca) {
		channels.addElement(ca);
		save();
	}

	public static void delChannel(Channel ca) {
		channels.removeElement(ca);
		// After a delete, the cursor goes back to the first element.
		channelIndx = 0;
		save();
	}

	/**
	 * Leaves the list as it is. Callers change the Channel object itself, which the list already
	 * holds, so saving is enough.
	 */
	public static void editChannel(Channel ca) {
		save();
	}

	/**
	 * Searches forward through the band until the search comes back to the first station found.
	 * Each station with no channel yet becomes a channel with the lowest free number, named by its
	 * frequency as the screen shows it. Saves once at the end.
	 */
	public static void autoScan() {
		int first = -1;
		// The scan also stops as soon as searchForward returns false.
		while (RadioHardware.searchForward()) {
			int freq = RadioHardware.getCurrent_freq();
			if (freq == first) {
				break;
			}
			if (first == -1) {
				first = freq;
			}
			if (getChannelByFreq(freq) == null) {
				Channel chl = new Channel();
				chl.index = 0;
				// Finds the lowest free number. With 0, 1 and 3 taken, it tries 0, 1 and 2, and
				// stops at 2.
				while (getChannelByIndex(chl.index) != null) {
					chl.index++;
				}
				chl.frequency = freq;
				chl.name = RadioHardware.getFrequency();
				channels.addElement(chl);
			}
		}
		save();
	}

	public static boolean hasData() {
		if ((channels != null) && (channels.size() > 0))
			return true;
		return false;
	}

	public static Channel nextChannel() {
		// Wraps around. With three channels, the cursor moves from 2 to 0.
		if (channelIndx < (channels.size() - 1)) {
			channelIndx++;
		} else {
			channelIndx = 0;
		}
		return (Channel) channels.elementAt(channelIndx);
	}

	public static Channel prevChannel() {
		if (channelIndx > 0) {
			channelIndx--;
		} else {
			// Stepping back from the first element jumps to the last.
			channelIndx = channels.size() - 1;
		}
		return (Channel) channels.elementAt(channelIndx);
	}

	/**
	 * Returns an array in list order, or null when the list is empty or not loaded.
	 */
	public static Channel[] getChannelList() {
		if (hasData()) {
			Channel[] ret = new Channel[channels.size()];
			Enumeration en = channels.elements();
			int r = 0;
			while (en.hasMoreElements()) {
				ret[r++] = (Channel) en.nextElement();
			}
			return ret;
		}
		return null;
	}
}
