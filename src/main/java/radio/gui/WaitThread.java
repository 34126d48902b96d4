package radio.gui;

import javax.microedition.lcdui.Display;

import radio.RadioMidlet;

/**
 * Blocks the caller on the Display's monitor, so that FileThread's notifyAll on the Display ends
 * the wait early.
 */
public class WaitThread {

	public void waitFor(int period) throws InterruptedException {
		Display display = RadioMidlet.getDisplay();
		synchronized (display) {
			display.wait(period);
		}
	}
}
