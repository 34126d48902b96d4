/*
 * Holds a skin's background image and seven colours; each colour starts at -1 and the image starts
 * at null.
 */
package radio.gui.skin;

import javax.microedition.lcdui.Image;

/*
 * Класс представляет конфигурацию сккина 
 */
public class SkinConfig {
	public Image backImage = null;
	public int backgroundColor = -1;
	
	public int freqBackgroundColor = -1;
	public int freqColor = -1;
	
	public int channelIndexColor = -1;
	public int channelNameColor = -1;
	
	public int menuBackgroundColor = -1;
	public int menuColor = -1;
}
