package radio.gui;

public class DoubleClick {

	private static long interval = 500;

	private static int key = -1;

	private static long time;

	private static int internal = 0;

	/**
	 * A different key restarts the timing and the count. Repeats of the same key count internal up
	 * to 2, and the next repeat resets everything.
	 */
	public static void setKey(int key) {
		if (DoubleClick.key != key) {
			DoubleClick.key = key;
			time = System.currentTimeMillis();
			internal = 0;
		} else {
			if(internal<2){
				internal ++;
			}else{
				DoubleClick.key = -1;
				internal = 0;
			}
		}
	}

	/**
	 * True only once internal reaches 2 and less than 500 ms has passed since that key was first
	 * pressed.
	 */
	public static boolean isDoubleClick() {
		if((internal==2)&&((System.currentTimeMillis() - time) < interval)){
			return true;
		}
		return false;
	}
}
