/*
 * Exercises the settings and the other menu items with stations on air at 95.5, 101.7 and 105.0
 * MHz: autoscan, background image, CSV export and import, the file browser, key lock and the
 * phone-menu link. Test files go into the emulator's file system under root 0:. Before each test
 * the radio screen comes back and the tuner sits at 87.5 MHz, off any channel, where menu items 1
 * to 4 are autoscan, settings, key lock and the phone menu.
 */
package radio.gui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static radio.Emulator.CHANNEL_LIST;
import static radio.Emulator.RIGHT;
import static radio.Emulator.RIGHT_SOFT;
import static radio.Emulator.VOLUME_UP;
import static radio.Emulator.choose;
import static radio.Emulator.click;
import static radio.Emulator.command;
import static radio.Emulator.current;
import static radio.Emulator.hold;
import static radio.Emulator.menu;
import static radio.Emulator.screen;
import static radio.Emulator.start;
import static radio.Emulator.stored;
import static radio.Emulator.sync;
import static radio.Emulator.tune;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import radio.RadioMidlet;
import radio.channels.Channel;
import radio.channels.RadioChannels;
import radio.gui.GuiResource;
import radio.gui.RadioCanvas;
import radio.hardware.RadioHardware;
import storage.StringStorage;

public class SettingsTest {

	private static File root;

	@BeforeClass
	public static void startRadio() throws Exception {
		start("95.5,101.7,105.0");
		root = new File(System.getProperty("user.home"), ".microemulator/filesystem/0:");
	}

	@Before
	public void onTheRadioScreen() throws Exception {
		RadioMidlet.resetDisplay();
		// sync lets the emulator's event thread finish any pending work before the test tunes.
		sync();
		tune(875);
	}

	private static void settings(String entry) throws Exception {
		menu(2);
		choose(entry);
	}

	private static List entries() {
		javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
		List all = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			all.add(list.getString(i));
		}
		return all;
	}

	private static void write(String path, String text) throws Exception {
		Files.write(new File(root, path).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void autoscanAddsTheStationsWithNoChannelUnderTheLowestFreeNumbers() throws Exception {
		// Rock, on channel 0 at 101.7, is already on air, so autoscan adds only 95.5 and 105.0,
		// under the lowest free numbers 1 and 2, named by their frequency.
		RadioChannels.clear();
		RadioChannels.save();
		Channel rock = new Channel();
		rock.index = 0;
		rock.frequency = 1017;
		rock.name = "Rock";
		RadioChannels.addChannel(rock);
		menu(1);
		assertTrue(current() instanceof RadioCanvas);
		assertEquals(3, RadioChannels.getChannelList().length);
		// Rock was added only in memory, so finding it in the store shows that autoscan saved the
		// whole set.
		assertEquals("Rock", stored(0).name);
		assertEquals(955, stored(1).frequency);
		assertEquals("95.5", stored(1).name);
		assertEquals(1050, stored(2).frequency);
		assertEquals("105.0", stored(2).name);
	}

	@Test
	public void backgroundTakesTheChosenImageScaledTo240x320AndStandardBringsBackTheBundledOne()
			throws Exception {
		// An all-red 480 by 640 image, twice 240 by 320, so scaling shows in the size and red at
		// any pixel.
		BufferedImage big = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 480; x++) {
			for (int y = 0; y < 640; y++) {
				big.setRGB(x, y, 0xFF0000);
			}
		}
		ImageIO.write(big, "png", new File(root, "bg.png"));
		settings("Background");
		choose("Choose file");
		assertEquals("0:/, 4:/", entries().toString().replaceAll("[\\[\\]]", ""));
		choose("0:/");
		choose("bg.png");
		assertTrue(current() instanceof RadioCanvas);
		Image bk = GuiResource.getBkImage();
		assertEquals(240, bk.getWidth());
		assertEquals(320, bk.getHeight());
		int[] pixel = new int[1];
		bk.getRGB(pixel, 0, 1, 100, 100, 1, 1);
		// getRGB returns ARGB, so the mask drops alpha and red reads 0xFF0000; the bundled image
		// reads 0, black, at the same pixel.
		assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
		StringStorage kept = new StringStorage("backImage");
		kept.load();
		// The chosen path is kept under "backImage"; Standard removes it, so it loads as null.
		assertEquals("0:/bg.png", kept.getData());

		settings("Background");
		choose("Standard");
		GuiResource.getBkImage().getRGB(pixel, 0, 1, 100, 100, 1, 1);
		assertEquals(0, pixel[0] & 0xFFFFFF);
		kept = new StringStorage("backImage");
		kept.load();
		assertNull(kept.getData());
	}

	@Test
	public void exportWritesTheChannelsToChannelsCsv() throws Exception {
		RadioChannels.clear();
		Channel pop = new Channel();
		pop.index = 3;
		pop.frequency = 1017;
		pop.name = "Поп";
		RadioChannels.addChannel(pop);
		settings("Export channels");
		// The export is UTF-8 with a byte order mark, a header line, then index;frequency;name per
		// channel, each line ended by CR LF.
		byte[] expected = ("\uFEFF### List Channels\r\n3;1017;Поп\r\n").getBytes("UTF-8");
		assertArrayEquals(expected, Files.readAllBytes(new File(root, "misc/channels.csv").toPath()));
	}

	@Test
	public void importReplacesTheChannelsFromTheStandardOrAChosenCsvFile() throws Exception {
		// The last name ends with a character written as a surrogate pair, which must survive the
		// import whole.
		write("misc/channels.csv", "\uFEFF### List Channels\r\n1;955;Pop\r\n2;1050;Jazz \uD83C\uDFB7\r\n");
		settings("Import channels");
		choose("Standard");
		assertTrue(current() instanceof RadioCanvas);
		assertEquals(2, RadioChannels.getChannelList().length);
		assertEquals("Jazz \uD83C\uDFB7", stored(2).name);

		write("misc/other.csv", "7;1017;Rock\r\n");
		// Only .csv files are listed; the .txt file with the same contents is not.
		write("misc/notes.txt", "7;1017;Rock\r\n");
		settings("Import channels");
		choose("Choose file");
		choose("0:/");
		choose("misc/");
		assertTrue(entries().contains("other.csv"));
		assertFalse(entries().contains("notes.txt"));
		choose("other.csv");
		// Choosing a file replaces the set again, leaving one channel.
		assertEquals(1, RadioChannels.getChannelList().length);
		assertEquals(1017, stored(7).frequency);
		click(RIGHT_SOFT);
		click(CHANNEL_LIST);
		assertTrue(screen().contains("101.7 | Rock"));
		click(CHANNEL_LIST);
	}

	@Test
	public void importOfALineWithANonNumericFieldShowsTheErrorAlert() throws Exception {
		write("misc/channels.csv", "1;abc;Pop\r\n");
		settings("Import channels");
		choose("Standard");
		// A non-numeric frequency must end with an Alert of type ERROR.
		assertEquals(AlertType.ERROR, ((Alert) current()).getType());
	}

	@Test
	public void fileBrowserEntersFoldersAndBackGoesUpThenToSettings() throws Exception {
		write("misc/radio.png", "");
		settings("Background");
		choose("Choose file");
		choose("0:/");
		assertTrue(entries().contains("misc/"));
		choose("misc/");
		assertTrue(entries().contains("radio.png"));
		command("Back");
		assertTrue(entries().contains("misc/"));
		command("Back");
		assertEquals("[0:/, 4:/]", entries().toString());
		// With the 4: folder gone its listing is empty; the folder is made again before leaving,
		// for later tests.
		new File(root.getParentFile(), "4:").delete();
		choose("4:/");
		assertEquals("[]", entries().toString());
		new File(root.getParentFile(), "4:").mkdir();
		command("Back");
		command("Back");
		assertTrue(current() instanceof Settings);
	}

	@Test
	public void lockKeysHidesTheSoftKeysAndIgnoresKeysUntilHashIsHeld() throws Exception {
		// Menu item 3 locks the keys: soft key labels vanish and RIGHT and VOLUME_UP change
		// nothing until # is held; then RIGHT steps 87.5 to 87.6.
		menu(3);
		assertFalse(screen().contains("Menu"));
		click(RIGHT);
		click(VOLUME_UP);
		assertEquals(875, RadioHardware.getCurrent_freq());
		assertEquals(50, RadioHardware.getVolume());
		hold('#');
		assertTrue(screen().contains("Menu"));
		click(RIGHT);
		assertEquals(876, RadioHardware.getCurrent_freq());
	}

	@Test
	public void phoneMenuHandsItsUrlToThePlatform() throws Exception {
		final List messages = new ArrayList();
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.add(text);
			}
		});
		menu(4);
		// The platform reports the phone-menu URL as an emulator message; the loop waits up to 50
		// x 100 ms for it.
		for (int i = 0; i < 50 && messages.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertTrue(messages.toString(), messages.toString().endsWith("native://NAT_MAIN_MENU]"));
	}
}
