/*
 * StandartDialog.setIndex hands the picked option index to setResult.
 */
package radio.gui.settings;

public interface PopupInterface {
	
	public void setResult(int index);
	
}
