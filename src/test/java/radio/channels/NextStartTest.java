/*
 * Simulates a restart within one JVM: after deleting the channels, tuning to 100.5 MHz, raising
 * the volume and exiting, it resets the fields and reloads, expecting the kept frequency, volume
 * and empty channel set.
 */
package radio.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static radio.Emulator.VOLUME_UP;
import static radio.Emulator.click;
import static radio.Emulator.menu;
import static radio.Emulator.saveChannel;
import static radio.Emulator.start;
import static radio.Emulator.tune;

import org.junit.Test;

import radio.hardware.RadioHardware;

public class NextStartTest {

	@Test
	public void frequencyVolumeAndDeletedChannelsAreAsLeftAfterExit() throws Exception {
		start("");
		saveChannel(955, "Pop", "1");
		saveChannel(1017, "Rock", "2");
		menu(1);
		assertNull(RadioChannels.getChannelByIndex(2));
		tune(955);
		menu(2);
		tune(1005);
		click(VOLUME_UP);
		menu(5);

		// the next start: fresh values, then what RadioMidlet.startApp reads
		RadioHardware.volume_level = 50;
		RadioHardware.setCurrent_freq(875);
		// init must bring back the values kept at exit, overwriting the 50 and 875 set just above.
		RadioChannels.init();
		assertEquals(1005, RadioHardware.getCurrent_freq());
		// The starting volume 50 plus one step of 5 gives 55.
		assertEquals(55, RadioHardware.getVolume());
		assertFalse(RadioChannels.hasData());
	}
}
