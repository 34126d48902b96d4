/*
 * Checks that the menu's last item, at position 5, closes the radio player, ends the MIDlet and
 * keeps the frequency.
 */
package radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static radio.Emulator.menu;
import static radio.Emulator.player;
import static radio.Emulator.start;
import static radio.Emulator.tune;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import storage.OneIntStorage;

public class ExitTest {

	@Test
	public void exitSavesClosesTheTunerAndEndsTheMidlet() throws Exception {
		start("");
		// 1005 is 100.5 MHz in tenths; the "OldFreqData" store must read back the same 1005.
		tune(1005);
		menu(5);
		assertEquals(Player.CLOSED, player().getState());
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof RadioMidlet);
		OneIntStorage freq = new OneIntStorage("OldFreqData");
		freq.load();
		assertEquals(1005, freq.getValue());
	}
}
