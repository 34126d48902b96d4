package radio.gui;

import java.util.TimerTask;

/**
 * A task that RadioMidlet and RadioCanvas schedule on a Timer.
 */
public abstract class DynamicTask extends TimerTask {
}
