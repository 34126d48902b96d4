package radio;

import static org.junit.Assert.assertTrue;
import static radio.Emulator.current;
import static radio.Emulator.screen;
import static radio.Emulator.start;

import java.util.List;

import org.junit.Test;

import radio.gui.RadioCanvas;

public class RadioMidletTest {

	@Test
	public void startShowsTheRadioScreenWithTheTunersFrequencyAndTheMenuKey() throws Exception {
		start("");
		assertTrue(current() instanceof RadioCanvas);
		List texts = screen();
		assertTrue(texts.toString(), texts.contains("87.5"));
		assertTrue(texts.toString(), texts.contains("Menu"));
	}
}
