package radio.gui;

/**
 * The type of RadioCanvas's field rt, which nothing starts.
 */
public class RepeatThread extends Thread {
}
