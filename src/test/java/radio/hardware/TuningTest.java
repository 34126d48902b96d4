/*
 * Works the tuner through keys with stations on air at 95.5 and 101.7 MHz, reading the tuner
 * control, which reports Hz: 0.1 MHz steps, seeks, volume, mute and stereo mode. All tests share
 * one MIDlet in no fixed order, so the frequency tests set the frequency first.
 */
package radio.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static radio.Emulator.FIRE;
import static radio.Emulator.LEFT;
import static radio.Emulator.RIGHT;
import static radio.Emulator.VOLUME_DOWN;
import static radio.Emulator.VOLUME_UP;
import static radio.Emulator.click;
import static radio.Emulator.hold;
import static radio.Emulator.player;
import static radio.Emulator.start;

import javax.microedition.amms.control.tuner.TunerControl;
import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.Test;

public class TuningTest {

	@BeforeClass
	public static void startRadio() throws Exception {
		start("95.5,101.7");
	}

	private static int tuned() throws Exception {
		return ((TunerControl) player().getControl("TunerControl")).getFrequency();
	}

	private static VolumeControl volume() throws Exception {
		return (VolumeControl) player().getControl("VolumeControl");
	}

	@Test
	public void stepsOf100kHzStayWithinTheBand() throws Exception {
		// setCurrent_freq takes tenths of MHz: 875 is 87.5 MHz, tuned as 87500000 Hz.
		RadioHardware.setCurrent_freq(875);
		click(RIGHT);
		assertEquals(87600000, tuned());
		assertEquals("87.6", RadioHardware.getFrequency());
		click(LEFT);
		assertEquals(87500000, tuned());
		// Stepping below 87.5 or above 108.0 leaves the frequency at that end of the band.
		click(LEFT);
		assertEquals(87500000, tuned());

		RadioHardware.setCurrent_freq(1079);
		click(RIGHT);
		assertEquals(108000000, tuned());
		click(RIGHT);
		assertEquals(108000000, tuned());
	}

	@Test
	public void holdingRightOrLeftSeeksTheNextStationAndWrapsAtTheBandsEnd() throws Exception {
		RadioHardware.setCurrent_freq(875);
		// A held key seeks the next station on air; above 101.7 none is left, so it wraps to 95.5,
		// and holding LEFT from 101.7 finds 95.5.
		hold(RIGHT);
		assertEquals(95500000, tuned());
		hold(RIGHT);
		assertEquals(101700000, tuned());
		assertEquals("101.7", RadioHardware.getFrequency());
		hold(RIGHT);
		assertEquals(95500000, tuned());
		hold(RIGHT);
		hold(LEFT);
		assertEquals(95500000, tuned());
	}

	@Test
	public void volumeKeysChangeTheLevelBy5Within0To100() throws Exception {
		click(VOLUME_UP);
		assertEquals(55, volume().getLevel());
		click(VOLUME_DOWN);
		assertEquals(50, volume().getLevel());
		// Eleven steps of 5 from 50 would reach 105, so the level stops at 100; 21 steps down
		// would reach -5 and stop at 0.
		for (int i = 0; i < 11; i++) {
			click(VOLUME_UP);
		}
		assertEquals(100, volume().getLevel());
		for (int i = 0; i < 21; i++) {
			click(VOLUME_DOWN);
		}
		assertEquals(0, volume().getLevel());
		assertEquals(0, RadioHardware.getVolume());
	}

	@Test
	public void fireOrHoldingStarTogglesMute() throws Exception {
		click(FIRE);
		assertTrue(volume().isMuted());
		click(FIRE);
		assertFalse(volume().isMuted());
		// Holding star toggles mute, as FIRE does.
		hold('*');
		assertTrue(volume().isMuted());
		hold('*');
		assertFalse(volume().isMuted());
	}

	@Test
	public void releasingStarCyclesMonoStereoAuto() throws Exception {
		TunerControl tuner = (TunerControl) player().getControl("TunerControl");
		// Each click of star moves the mode on: 1, 2, 3, then back to 1.
		int[] modes = { 1, 2, 3, 1 };
		for (int i = 0; i < modes.length; i++) {
			click('*');
			assertEquals(modes[i], tuner.getStereoMode());
		}
	}
}
