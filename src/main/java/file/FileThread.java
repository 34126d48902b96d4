/*
 * Runs a single pass that, if the redraw flag is set, shows a please-wait alert, redraws the
 * browser and switches the display back to it. It calls notifyAll on the Display object after each
 * switch to wake any waiters. It then pauses up to 500 ms and ends. setRedrawFlag has an effect
 * only if it is called before run checks the flag.
 */
package file;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import radio.RadioMidlet;

import resource.LanguageManager;

public class FileThread extends Thread {
	private boolean redrawFlag = false;
	private FileBrowser fb = null;
	
	private Alert loading = new Alert(
			LanguageManager.getResource("pleasewait"), 
			LanguageManager.getResource("pleasewait"), null, AlertType.INFO);
	
	public FileThread(FileBrowser fb) {
		this.fb = fb;
	}
	
	public void run() {
		if (redrawFlag){
		    RadioMidlet.getDisplay().setCurrent(loading);
        synchronized(RadioMidlet.getDisplay()){
                RadioMidlet.getDisplay().notifyAll();
        }
		    fb.redraw();
	        RadioMidlet.setDisplayable(fb);	        	
        synchronized(RadioMidlet.getDisplay()){
                RadioMidlet.getDisplay().notifyAll();
        }
        redrawFlag = false;
		}
		// The current thread is this object, so the lock held here is the one wait(500) needs, and
		// the call just pauses.
		synchronized (Thread.currentThread()) {
	            try {
	                wait(500);
	            }
	            catch (InterruptedException e) {
	            }
	    	}
	}
	
	public void setRedrawFlag() {
		redrawFlag = true;
	}
	
}
