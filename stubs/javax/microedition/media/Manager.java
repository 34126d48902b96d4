package javax.microedition.media;

import java.io.IOException;

/**
 * Stand-in for the phone's MMAPI Manager, compiled before MicroEmulator's, whose createPlayer
 * gives no player for any locator. "capture://radio" gives the FM radio stand-in, RadioPlayer.
 */
public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if ("capture://radio".equals(locator)) {
			return new RadioPlayer();
		}
		throw new MediaException("No player for " + locator);
	}
}
