/*
 * Declares a class with no fields or methods.
 */
package radio.gui.skin;

public class SkinConfigParser {
	
}
