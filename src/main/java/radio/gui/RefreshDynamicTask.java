/*
 * Timer task that requests a full screen redraw on each run.
 */
package radio.gui;

import radio.RadioMidlet;

public class RefreshDynamicTask extends DynamicTask {

    public RefreshDynamicTask() {
    }

    public void run() {
        RadioMidlet.redraw();
    }
}
