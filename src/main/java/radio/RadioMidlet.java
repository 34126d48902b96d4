/*
 * Entry point that on its first start sets up language, GUI resources, settings, radio hardware
 * and channels, then shows the one RadioCanvas and starts a Timer running RefreshDynamicTask every
 * 30 seconds. Static helpers let other classes reach the display, the canvas and the MIDlet
 * instance. They rely on fields that startApp sets, so they only work once startApp has run.
 */
package radio;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import radio.channels.RadioChannels;
import radio.gui.ChannelForm;
import radio.gui.GuiResource;
import radio.gui.RadioCanvas;
import radio.gui.RefreshDynamicTask;
import radio.gui.WaitThread;
import radio.gui.settings.Settings;
import radio.hardware.RadioHardware;

import resource.LanguageManager;

public class RadioMidlet extends MIDlet {

	public static final int NONE = 0;
	public static final int OK = 1;
	public static final int PHOTO = 2;
	public static final int PHONE = 4;
	public static final int MENU = 5;
	public static final int ZOOM = 6;
	public static final int PLAY = 7;
	public static final int PAUSE = 8;
	public static final int CALC = 9;

	/**
	 * Set on every startApp. exit and exec use it to call MIDlet methods from static code.
	 */
	private static RadioMidlet radioMidlet = null;

	private static Display display = null;

	private static RadioCanvas rc = null;

	private Timer tt;
	private boolean paused = false;

	private boolean inited = false;

	protected void startApp() throws MIDletStateChangeException {
		radioMidlet = this;
		if (display == null) {
			display = Display.getDisplay(this);
		}
		// Setup runs only on the first start, and inited is set afterwards even if a step failed.
		// Hardware and channel failures are swallowed so the canvas still appears.
		if (!inited) {
			LanguageManager.init();
			GuiResource.initResource();
			Settings.init();
			System.gc();
			System.gc();
			System.gc();
			try {
				RadioHardware.init();
			} catch (Exception e) {}
			try {
				RadioChannels.init();
				ChannelForm.init();
			} catch (Exception e) {
			}
		}
		try {
			// The first start builds the canvas and a timer that first fires after 30000 ms, then
			// every 30000 ms. Later starts only repaint.
			if (rc == null) {
				rc = new RadioCanvas();
				display.setCurrent(rc);
				tt = new Timer();
				RefreshDynamicTask dt = new RefreshDynamicTask();
				tt.scheduleAtFixedRate(dt, 30000, 30000);
			} else {
				rc.repaint();
			}
		} catch (Exception e) {
		}
		inited = true;
	}

	protected void pauseApp() {
		paused = true;
	}

	protected void destroyApp(boolean b) throws MIDletStateChangeException {
		// tt is still null if building the canvas threw before the timer was created.
		if (tt != null) tt.cancel();
		RadioHardware.close();
	}

	public static void redraw() {
		rc.repaint();
	}

	public static void resetDisplay() {
		setDisplayable(rc);
	}

	public static void setDisplayable(Displayable d) {
		display.setCurrent(d);
	}

	public static void wait(int period) throws InterruptedException {
		WaitThread th = new WaitThread();
		th.waitFor(period);
	}

	/**
	 * Shows the message and the exception text in an error alert, then blocks for 1000 ms through
	 * WaitThread. Interruption is ignored.
	 */
	public static void error(Exception e) {
		display.setCurrent(new Alert("Error", e.getMessage() + "\r" + e, null,
				AlertType.ERROR));
		try {
			RadioMidlet.wait(1000);
		} catch (Exception e1) {
		}
	}

	/**
	 * Releases the timer and hardware through destroyApp before telling the platform the MIDlet
	 * ended. Failures are ignored.
	 */
	public static void exit() {
		try {
			radioMidlet.destroyApp(true);
			radioMidlet.notifyDestroyed();
		} catch (Exception e) {
		}
	}

	public static void exec(String s) {
		try {
			radioMidlet.platformRequest(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void light() {
		// Flashes the backlight for 5000 milliseconds.
		display.flashBacklight(5000);
	}

	public static Display getDisplay() {
		return display;
	}
}
