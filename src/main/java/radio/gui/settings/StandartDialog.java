/*
 * One lazily created dialog is shared by all callers. popup records the caller in prevDisplay and
 * shows the dialog, and a selection sends the row index back through setIndex. The caller must
 * implement PopupInterface for that cast to succeed.
 */
package radio.gui.settings;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import radio.RadioMidlet;

import resource.LangFireChange;
import resource.LanguageManager;

/**
 * Диалоговое окно с 2-я альтернативами: стандартный вариант или выбор пользователя.
 * Индекс выбранной альтернативы возвращается предыдущему экрану.
 *
 */
public class StandartDialog extends List implements LangFireChange, CommandListener {

	private static StandartDialog sd = null;
	
	private static Displayable prevDisplay;
	
	public StandartDialog () {
		super("", List.IMPLICIT);
		init();
		setCommandListener(this);
		LanguageManager.registerLangEvent(this);
	}
	
	private void init(){
		setTitle(LanguageManager.getResource("settings.caption"));
		deleteAll();
		append(LanguageManager.getResource("settings.standart"), null);
		append(LanguageManager.getResource("settings.select"), null);
	}
	
	public void langChanged() {
		init();		
	}

	/**
	 * No commands are added, so the implicit list's select action is what reaches here.
	 */
	public void commandAction(Command command, Displayable arg1) {
		if(getSelectedIndex() != -1)
			setIndex(getSelectedIndex());
	}

	public static void popup(Displayable ds) {
		if(sd == null)
			sd = new StandartDialog();
		prevDisplay = ds;
		RadioMidlet.setDisplayable(sd);
	}
	
	/**
	 * The caller is shown again before setResult runs, so a setResult that switches screens, as
	 * Settings does for the file browser, has the last word.
	 */
	public static void setIndex(int index) {
		RadioMidlet.setDisplayable(prevDisplay);
		((PopupInterface)prevDisplay).setResult(index);
	}
	
}
