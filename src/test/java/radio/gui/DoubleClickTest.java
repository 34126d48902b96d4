/*
 * Checks DoubleClick's static state: three setKey calls with '5' count as a double click, and a
 * different key starts afresh.
 */
package radio.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DoubleClickTest {

	@Test
	public void threeReleasesOfOneKeyAreADoubleClickAndAnotherKeyStartsAfresh() {
		DoubleClick.setKey('5');
		DoubleClick.setKey('5');
		DoubleClick.setKey('5');
		assertTrue(DoubleClick.isDoubleClick());
		DoubleClick.setKey('6');
		assertFalse(DoubleClick.isDoubleClick());
	}
}
