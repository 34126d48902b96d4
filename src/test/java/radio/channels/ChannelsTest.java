/*
 * Drives the channel features as a user does: saving, editing and deleting, refusing bad numbers,
 * dialling a number, stepping with up and down, the channel list overlay and the headset button.
 * Checks read the record store afresh through Emulator.stored, so they see what the next start
 * would load.
 */
package radio.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static radio.Emulator.CHANNEL_LIST;
import static radio.Emulator.DOWN;
import static radio.Emulator.FIRE;
import static radio.Emulator.HEADSET;
import static radio.Emulator.LEFT_SOFT;
import static radio.Emulator.UP;
import static radio.Emulator.click;
import static radio.Emulator.command;
import static radio.Emulator.current;
import static radio.Emulator.dial;
import static radio.Emulator.fill;
import static radio.Emulator.menu;
import static radio.Emulator.player;
import static radio.Emulator.press;
import static radio.Emulator.release;
import static radio.Emulator.saveChannel;
import static radio.Emulator.screen;
import static radio.Emulator.start;
import static radio.Emulator.stored;
import static radio.Emulator.tune;

import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.control.VolumeControl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import radio.gui.RadioCanvas;
import radio.hardware.RadioHardware;

public class ChannelsTest {

	@BeforeClass
	public static void startRadio() throws Exception {
		start("");
	}

	@Before
	public void noChannels() {
		// Each test starts with no channels, saved so the store is empty too, and with the tuner
		// at 87.5 MHz.
		RadioChannels.clear();
		RadioChannels.save();
		tune(875);
	}

	@Test
	public void saveChannelStoresItAndTheScreenShowsItsNumberAndName() throws Exception {
		saveChannel(1017, "Rock", "7");
		assertTrue(current() instanceof RadioCanvas);
		List texts = screen();
		// The number is drawn as two digits, so channel 7 shows as "07".
		assertTrue(texts.toString(), texts.contains("07") && texts.contains("Rock"));
		Channel ch = stored(7);
		assertEquals(1017, ch.frequency);
		assertEquals("Rock", ch.name);
	}

	@Test
	public void theFormRefusesAMissingOutOfRangeOrTakenNumberAndStoresNothing() throws Exception {
		saveChannel(1017, "Rock", "7");
		// An empty number and -1 fall outside 0 to 99, and 7 is already Rock's, so each save must
		// raise its alert.
		String[] numbers = { "", "-1", "7" };
		String[] alerts = { "Номер должен быть от 0 до 99", "Номер должен быть от 0 до 99",
				"Станция на таком номере уже существует : Rock" };
		tune(955);
		menu(0);
		Form form = (Form) current();
		for (int i = 0; i < numbers.length; i++) {
			fill(new String[] { "Pop", numbers[i] });
			command("Save");
			assertEquals(alerts[i], ((Alert) current()).getString());
			command(Alert.DISMISS_COMMAND.getLabel());
			// Dismissing must come back to the same form, so the next pass refills its fields.
			assertEquals(form, current());
		}
		command("Cancel");
		assertTrue(current() instanceof RadioCanvas);
		assertEquals(1, stored().size());
	}

	@Test
	public void editChannelChangesItAndMayKeepItsOwnNumber() throws Exception {
		saveChannel(1017, "Rock", "7");
		menu(0);
		Form form = (Form) current();
		assertEquals("Rock", ((TextField) form.get(0)).getString());
		assertEquals("7", ((TextField) form.get(1)).getString());
		fill(new String[] { "Rock FM", "7" });
		command("Save");
		assertEquals("Rock FM", stored(7).name);
		// Keeping its own number must pass the taken-number check and replace the channel, not add
		// one.
		assertEquals(1, stored().size());
	}

	@Test
	public void deleteChannelAndDeleteAllClearTheStore() throws Exception {
		saveChannel(955, "Pop", "1");
		saveChannel(1017, "Rock", "2");
		// While tuned to a saved channel, menu item 1 deletes it, here Rock; back on Pop, item 2
		// deletes all channels.
		menu(1);
		assertNull(stored(2));
		assertEquals("Pop", stored(1).name);
		assertFalse(screen().contains("Rock"));
		tune(955);
		menu(2);
		assertEquals(0, stored().size());
		assertFalse(RadioChannels.hasData());
	}

	@Test
	public void twoDigitsTuneToThatChannel() throws Exception {
		saveChannel(955, "Pop", "1");
		saveChannel(1017, "Rock", "12");
		dial("01");
		assertEquals(955, RadioHardware.getCurrent_freq());
		dial("12");
		assertEquals(1017, RadioHardware.getCurrent_freq());
		assertTrue(screen().contains("Rock"));
	}

	@Test
	public void upAndDownStepThroughTheChannelsWrappingRound() throws Exception {
		saveChannel(955, "Pop", "1");
		saveChannel(1017, "Rock", "2");
		saveChannel(1050, "Jazz", "3");
		int[] seen = new int[4];
		for (int i = 0; i < seen.length; i++) {
			click(UP);
			seen[i] = RadioHardware.getCurrent_freq();
		}
		assertEquals(seen[0], seen[3]);
		// Four UP presses over three channels come back to the first, and the first three are all
		// three frequencies in some order: 955 + 1017 + 1050 = 3022. DOWN then goes back to the
		// third.
		assertEquals(955 + 1017 + 1050, seen[0] + seen[1] + seen[2]);
		click(DOWN);
		assertEquals(seen[2], RadioHardware.getCurrent_freq());
	}

	@Test
	public void channelListShowsTheChannelsBelowTheFrequencyAndTunesToTheChosenOne() throws Exception {
		saveChannel(1017, "Rock", "1");
		saveChannel(955, "MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM", "2");
		tune(875);
		click(CHANNEL_LIST);
		List texts = screen();
		// The overlay is one filled rectangle at 0,130, 239 wide and 150 high; rows follow in
		// channel order, so the row after Rock's is the long name, cut to end in "...".
		assertTrue(texts.toString(), texts.contains("rect 0,130,239,150"));
		assertTrue(texts.toString(), texts.contains("101.7 | Rock"));
		assertTrue(texts.toString(), ((String) texts.get(texts.indexOf("101.7 | Rock") + 1)).endsWith("..."));
		// DOWN then FIRE picks the second row, 95.5; UP then the left soft key picks the first,
		// 101.7. A second channel-list press closes the overlay.
		click(DOWN);
		click(FIRE);
		assertEquals(955, RadioHardware.getCurrent_freq());
		click(UP);
		click(LEFT_SOFT);
		assertEquals(1017, RadioHardware.getCurrent_freq());
		click(CHANNEL_LIST);
		assertFalse(screen().contains("rect 0,130,239,150"));
	}

	@Test
	public void headsetButtonMutesOnAShortPressAndTunesToTheNextChannelWhenHeld() throws Exception {
		VolumeControl volume = (VolumeControl) player().getControl("VolumeControl");
		saveChannel(1017, "Rock", "1");
		tune(875);
		// A short press of the headset button toggles mute; holding it for a second tunes to the
		// next channel, Rock at 101.7 MHz, and leaves the sound on.
		click(HEADSET);
		assertTrue(volume.isMuted());
		click(HEADSET);
		assertFalse(volume.isMuted());
		press(HEADSET);
		Thread.sleep(1000);
		release(HEADSET);
		assertEquals(1017, RadioHardware.getCurrent_freq());
		assertFalse(volume.isMuted());
	}
}
