/*
 * Checks the state right after the MIDlet starts with no stations on air: the radio screen is
 * current, shows 87.5 and the Menu key, and the player plays.
 */
package radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static radio.Emulator.current;
import static radio.Emulator.player;
import static radio.Emulator.screen;
import static radio.Emulator.start;

import java.util.List;

import javax.microedition.amms.control.tuner.TunerControl;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.Test;

import radio.gui.RadioCanvas;

public class RadioMidletTest {

	@BeforeClass
	public static void startRadio() throws Exception {
		// start returns at once when the emulator already runs in this JVM, so every test of the
		// class sees the same MIDlet.
		start("");
	}

	@Test
	public void startShowsTheRadioScreenWithTheTunersFrequencyAndTheMenuKey() throws Exception {
		assertTrue(current() instanceof RadioCanvas);
		List texts = screen();
		assertTrue(texts.toString(), texts.contains("87.5"));
		assertTrue(texts.toString(), texts.contains("Menu"));
	}

	@Test
	public void startPlaysAt875AtVolume50OnTheTuner() throws Exception {
		assertEquals(Player.STARTED, player().getState());
		// The tuner control reports Hz, so 87.5 MHz reads as 87500000.
		assertEquals(87500000, ((TunerControl) player().getControl("TunerControl")).getFrequency());
		assertEquals(50, ((VolumeControl) player().getControl("VolumeControl")).getLevel());
	}
}
