package radio;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import radio.channels.Channel;
import radio.channels.ChannelStorage;
import radio.gui.RadioCanvas;
import radio.hardware.RadioHardware;

/**
 * Runs RadioMidlet in MicroEmulator (Headless) once per JVM, as Surefire forks a JVM for each
 * test class, and works it as a user does: the emulator's keys, the phone's own key codes and
 * the screens' commands, through the emulator's own dispatch.
 */
public class Emulator {

	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, LEFT = -3, RIGHT = -4,
			UP = -1, DOWN = -2;
	public static final int CHANNEL_LIST = -11, VOLUME_UP = -13, VOLUME_DOWN = -14, HEADSET = -39;

	private static DisplayAccess display;

	/** Starts the MIDlet with the FM stations on air that the list names, in MHz. */
	public static synchronized void start(String stations) throws Exception {
		if (display != null) {
			return;
		}
		System.setProperty("radio.stations", stations);
		File fs = new File(System.getProperty("user.home"), ".microemulator/filesystem");
		new File(fs, "0:/misc").mkdirs();
		new File(fs, "4:").mkdirs();
		Thread t = new Thread() {
			public void run() {
				Headless.main(new String[] { "--resizableDevice", "241", "335", "--rms", "memory",
						"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
						"radio.RadioMidlet" });
			}
		};
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < 200 && display == null; i++) {
			Thread.sleep(100);
			MIDletAccess access = MIDletBridge.getMIDletAccess();
			if (access != null && access.getDisplayAccess() != null
					&& access.getDisplayAccess().getCurrent() instanceof RadioCanvas) {
				display = access.getDisplayAccess();
			}
		}
	}

	public static Displayable current() {
		return display.getCurrent();
	}

	/** Waits until the emulator's event thread has handled what was sent before. */
	public static void sync() throws InterruptedException {
		final Object done = new Object();
		final boolean[] ran = { false };
		synchronized (done) {
			display.getDisplay().callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						ran[0] = true;
						done.notifyAll();
					}
				}
			});
			if (!ran[0]) {
				done.wait(5000);
			}
		}
	}

	public static void press(int key) throws InterruptedException {
		display.keyPressed(key);
		sync();
	}

	public static void release(int key) throws InterruptedException {
		display.keyReleased(key);
		sync();
	}

	public static void click(int key) throws InterruptedException {
		press(key);
		release(key);
	}

	/** A key held long enough for the phone to repeat it. */
	public static void hold(int key) throws InterruptedException {
		press(key);
		display.keyRepeated(key);
		sync();
		release(key);
	}

	/** Presses the digits of a number on the keypad. */
	public static void dial(String digits) throws InterruptedException {
		for (int i = 0; i < digits.length(); i++) {
			click(digits.charAt(i));
		}
	}

	/** Closes any open menu, opens the radio screen's menu and chooses its item at that position. */
	public static void menu(int item) throws InterruptedException {
		click(RIGHT_SOFT);
		click(LEFT_SOFT);
		for (int i = 0; i < item; i++) {
			click(RIGHT);
		}
		click(FIRE);
	}

	/** Tunes to a frequency in tenths of MHz and shows its channel, as a step or seek does. */
	public static void tune(int freq) {
		RadioHardware.setCurrent_freq(freq);
		RadioCanvas.updateChannel();
	}

	/** Fills in the fields of the current form. */
	public static void fill(String[] values) {
		Form form = (Form) current();
		for (int i = 0; i < values.length; i++) {
			((TextField) form.get(i)).setString(values[i]);
		}
	}

	/** Tunes, saves a channel there through the menu's first item and the form, closes the menu. */
	public static void saveChannel(int freq, String name, String number) throws Exception {
		tune(freq);
		menu(0);
		fill(new String[] { name, number });
		command("Save");
		click(RIGHT_SOFT);
	}

	/** Gives the command with that label on the current screen, as its soft key does. */
	public static void command(String label) throws Exception {
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector all = (Vector) commands.invoke(current());
		for (int i = 0; i < all.size(); i++) {
			Command c = (Command) all.elementAt(i);
			if (c.getLabel().equals(label)) {
				display.commandAction(c, current());
				sync();
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + current());
	}

	/** Picks the entry with that text in the current list and presses fire. */
	public static void choose(String entry) throws InterruptedException {
		javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(entry)) {
				list.setSelectedIndex(i, true);
				click(FIRE);
				return;
			}
		}
		throw new AssertionError("no entry " + entry + " in " + list.getTitle());
	}

	/** The texts that the current screen draws, and its filled rectangles as "rect x,y,w,h". */
	public static List screen() {
		Screen s = new Screen();
		display.paint(s);
		return s.drawn;
	}

	/** The channels in the record store, as the next start reads them. */
	public static Vector stored() {
		ChannelStorage storage = new ChannelStorage();
		storage.load();
		return storage.getChannels();
	}

	/** The stored channel with that number, or null. */
	public static Channel stored(int index) {
		Vector all = stored();
		for (int i = 0; i < all.size(); i++) {
			Channel ch = (Channel) all.elementAt(i);
			if (ch.index == index) {
				return ch;
			}
		}
		return null;
	}

	/** The radio player that the MIDlet opened: the tuner stand-in. */
	public static Player player() throws Exception {
		Field f = RadioHardware.class.getDeclaredField("player");
		f.setAccessible(true);
		return (Player) f.get(null);
	}

	static class Screen extends Graphics {
		final List drawn = new ArrayList();
		private Font font = Font.getDefaultFont();
		private int color = 0;

		public void setFont(Font font) {
			this.font = font;
		}

		public Font getFont() {
			return font;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}

		public void drawString(String text, int x, int y, int anchor) {
			drawn.add(text);
		}

		public void fillRect(int x, int y, int width, int height) {
			drawn.add("rect " + x + "," + y + "," + width + "," + height);
		}

		public void drawChar(char c, int x, int y, int anchor) {
		}

		public void drawRect(int x, int y, int width, int height) {
		}

		public void drawImage(Image img, int x, int y, int anchor) {
		}

		public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean alpha) {
		}
	}
}
