/*
 * Checks util.Properties loading UTF-8 text: a leading byte order mark does not end up in the
 * first key, and a text far over 8192 bytes yields every key.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class PropertiesTest {

	private static Properties load(String text) throws Exception {
		Properties p = new Properties();
		p.load(new ByteArrayInputStream(text.getBytes("UTF-8")));
		return p;
	}

	@Test
	public void aByteOrderMarkIsSkippedAndFilesOver8192BytesLoadWhole() throws Exception {
		Properties bom = load("\uFEFFmenu=Menu\r\nexit=Exit");
		assertEquals("Menu", bom.getProperty("menu", null));
		assertEquals("Exit", bom.getProperty("exit", null));

		// 1000 lines of 13 to 17 bytes each come to well over 8192 bytes.
		StringBuffer big = new StringBuffer();
		for (int i = 0; i < 1000; i++) {
			big.append("key" + i + "=value" + i + "\r\n");
		}
		Properties all = load(big.toString());
		assertEquals(1000, all.size());
		assertEquals("value999", all.getProperty("key999", null));
	}
}
