/*
 * File browser that hands the picked file to the screen it was built with and returns to that
 * screen on exit. That screen must implement FileBrowserListener, or the cast in selectFile fails.
 */
package radio.gui.settings;

import file.FileBrowser;

import javax.microedition.lcdui.Displayable;

import radio.RadioMidlet;

import resource.LanguageManager;

public class SettingsFileBrowser extends FileBrowser {

	Displayable dp = null;
	
	public SettingsFileBrowser(Displayable dp) {
		super(LanguageManager.getResource("filebrowser.caption"));
		this.dp = dp;
		LanguageManager.registerLangEvent(this);
	}

	public void exit() {
		RadioMidlet.setDisplayable(dp);
	}

	public void selectFile(String file) {
		FileBrowserListener fbl = (FileBrowserListener) dp;
		fbl.selectFile(file);
	}
	
    public void langChanged() {
    	super.langChanged();
    	setTitle(LanguageManager.getResource("filebrowser.caption"));
    }

}
