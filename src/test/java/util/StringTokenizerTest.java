/*
 * Checks util.StringTokenizer as used for lines and fields: leading and doubled delimiters yield
 * no empty token, and nextToken gives null once the text is used up.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringTokenizerTest {

	@Test
	public void runsOfDelimitersAreSkippedAndNullFollowsTheLastToken() {
		StringTokenizer lines = new StringTokenizer("\r\na=1\r\n\r\nb=2\n", "\r\n");
		assertEquals("a=1", lines.nextToken());
		assertEquals("b=2", lines.nextToken());
		// The trailing "\n" is skipped, so nothing is left after "b=2".
		assertFalse(lines.hasMoreTokens());
		assertNull(lines.nextToken());
		StringTokenizer fields = new StringTokenizer("1;1017", ";");
		assertEquals("1", fields.nextToken());
		assertEquals("1017", fields.nextToken());
		assertNull(fields.nextToken());
	}
}
