/*
 * Waits 750 ms. If setDoClick(true) was called meanwhile, it then sends RadioCanvas key -39 once
 * and clears the flag.
 */
package radio.gui;

public class GarnitureThread extends Thread {
	
	private boolean doClick = false;

	public void run() {
		synchronized (Thread.currentThread()) {
			try {
				wait(750);
			} catch (InterruptedException e) {
			}
		}
		if(doClick){
			RadioCanvas.pressKey(-39,0);
			doClick = false;
		}
	}

	public void setDoClick(boolean doClick) {
		this.doClick = doClick;
	}

}
