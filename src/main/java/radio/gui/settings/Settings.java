/*
 * Main settings screen, a single shared list built by init and fetched with getSettings. Choosing
 * language opens LanguageSettings, and export writes the channels to STANDART_FILENAME. Background
 * and import first pop StandartDialog, whose answer returns through setResult. That either applies
 * the standard option or opens the file browser, whose pick returns through selectFile. indx
 * remembers which row started the flow.
 */
package radio.gui.settings;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import radio.RadioMidlet;
import radio.channels.RadioChannels;
import radio.gui.GuiResource;
import radio.gui.RadioCanvas;

import resource.LangFireChange;
import resource.LanguageManager;

/**
 * Класс представления настроек
 * 
 *
 */
public class Settings extends List implements CommandListener,FileBrowserListener,LangFireChange, PopupInterface {
	
	/**
	 * Null until init runs, so getSettings returns null before then.
	 */
	static Settings st = null;
	
	Command select = null;
	Command back = null;
	
	SettingsFileBrowser sfb = null;
	LanguageSettings ls = null;
	
	private int indx = -1;
	
	private static final String STANDART_FILENAME = "0:/misc/channels.csv";	 
	
	public Settings() {
		super("",List.IMPLICIT);
		
		initSettings();
		sfb = new SettingsFileBrowser(this);
        ls = new LanguageSettings();
        
        LanguageManager.registerLangEvent(this);
	}
	
	private void initSettings() {
		setTitle(LanguageManager.getResource("settings.caption"));
		// The list is cleared and rebuilt, so a language change relabels rows without duplicating
		// them. Row order fixes the indices that commandAction switches on: 0 is language and 4 is
		// import.
		deleteAll();
		append(LanguageManager.getResource("settings.language"), null);
		append(LanguageManager.getResource("settings.skin"), null);
		append(LanguageManager.getResource("settings.background"), null);
		append(LanguageManager.getResource("settings.exportchannels"), null);
		append(LanguageManager.getResource("settings.importchannels"), null);
		
		setCommandListener(this);
		
        if(select != null) removeCommand(select);
        if(back != null) removeCommand(back);

	    select = new Command(LanguageManager.getResource("select"),Command.OK,1);
        back = new Command(LanguageManager.getResource("back"),Command.BACK,2);

        addCommand(select);
        addCommand(back);
	    setSelectCommand(select);
		
	}
	
	public static void init() {
		st = new Settings();
	}
	
	public static Displayable getSettings() {
		return st;
	}

	public void commandAction(Command command, Displayable arg1) {
		if(command == select) {
			indx = getSelectedIndex(); 
				switch (indx) {
				case 0:
					RadioMidlet.setDisplayable(ls);
					break;

				case 2:
					StandartDialog.popup(this);
					break;
					
				case 3:
					try {
						RadioChannels.saveToFile(STANDART_FILENAME);
					} catch (Exception e) {
						RadioMidlet.error(e);
					}
					break;
				case 4:
					StandartDialog.popup(this);
					break;
				default:
					break;
				} 
		} else {
			// Any command other than select, here back, returns to the radio canvas.
			RadioMidlet.setDisplayable(RadioCanvas.me());
		}
	}

	/**
	 * Применяет выбранный файл: фон для пункта фона, список каналов для пункта импорта
	 */
	public void selectFile(String fn) {
		// Returns to the radio canvas only when applying the file succeeds; otherwise the current
		// screen stays.
		if(indx == 2) {
			if(GuiResource.setBkImage(fn)) {
				RadioMidlet.setDisplayable(RadioCanvas.me());
			} 
		} else if (indx == 4) {
			if(RadioChannels.loadFromFile(fn)) {
				RadioMidlet.setDisplayable(RadioCanvas.me());
			}
		}
	}
	
	
	public void langChanged() {
		initSettings();
	}

	/**
	 * index 1 is StandartDialog's user-choice row and opens the browser, which is reset first. Any
	 * other index applies the standard option: null for background and STANDART_FILENAME for
	 * import.
	 */
	public void setResult(int index) {
		if(indx == 2) {
			if(index == 1) {
				sfb.reset();
				RadioMidlet.setDisplayable(sfb);
			} else {
				selectFile(null);
			}
		} else if (indx == 4) {
			if(index == 1) {
				sfb.reset();
				sfb.setFilter(".csv");
				RadioMidlet.setDisplayable(sfb);
			} else {
				selectFile(STANDART_FILENAME);
			}
		}
		
	}
	
}
