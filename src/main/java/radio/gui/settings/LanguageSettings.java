/*
 * Shows the available languages as an implicit list and switches the application language when one
 * is selected. Row i of the list maps to langList[i], and the row text comes from
 * LanguageManager's description of that language. After a choice, or on back, the display returns
 * to the Settings screen.
 */
package radio.gui.settings;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import radio.RadioMidlet;

import resource.LanguageManager;

/**
 * Класс смены языка
 * 
 *
 */
public class LanguageSettings extends List implements CommandListener {
	
	String langList[] = null;
	String langDescrList[] = null;
	
	Command select = null;
	Command back = null;
	
	public LanguageSettings() {
		super("",List.IMPLICIT);
		init();
		langList = LanguageManager.listLangs();
		
        langDescrList = new String[langList.length];
		for (int i = 0; i < langList.length; i ++) {
			langDescrList[i] = LanguageManager.getLangDescr(langList[i]);
			append(langDescrList[i], null);
		}
		setCommandListener(this);
	}
	
	public void init() {
		setTitle(LanguageManager.getResource("settings.language"));
		
		// Old commands are removed first, so a repeated init, as after a language change, leaves
		// one select and one back instead of duplicates.
		if(select != null) removeCommand(select);
		if(back != null) removeCommand(back);
		
		select = new Command(LanguageManager.getResource("select"),Command.OK,1);
		back = new Command(LanguageManager.getResource("back"),Command.BACK,2);
		
		addCommand(select);
		addCommand(back);
		setSelectCommand(select);
	}

	public void commandAction(Command command, Displayable arg1) {
		if(command == select) {
			if(this.getSelectedIndex() != -1) {
				String lang = langList[this.getSelectedIndex()];
				System.out.println("lang = " + lang);
				LanguageManager.setLang(lang);
				// Relabels the title and commands in the new language. This class does not
				// register for language events, so it refreshes itself here; the row descriptions
				// stay as they were.
				init();
				RadioMidlet.getDisplay().setCurrent(Settings.getSettings());
			}
		} else if (command == back) {
			RadioMidlet.getDisplay().setCurrent(Settings.getSettings());
		}
	}

}
