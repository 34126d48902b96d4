/*
 * Switches the language to Russian through Settings and checks that the settings lists, dialogs,
 * file chooser, the radio screen's soft key and its menu use Russian labels, and that "ru" is kept
 * under "lang".
 */
package radio.gui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static radio.Emulator.LEFT_SOFT;
import static radio.Emulator.RIGHT_SOFT;
import static radio.Emulator.choose;
import static radio.Emulator.click;
import static radio.Emulator.command;
import static radio.Emulator.current;
import static radio.Emulator.menu;
import static radio.Emulator.screen;
import static radio.Emulator.start;

import javax.microedition.lcdui.List;

import org.junit.Test;

import storage.StringStorage;

public class LanguageTest {

	@Test
	public void russianChangesTheRadioScreenSettingsAndDialogsAndIsKept() throws Exception {
		start("");
		// With no channel tuned at start, menu item 2 opens Settings.
		menu(2);
		choose("Language");
		List languages = (List) current();
		assertEquals(2, languages.size());
		choose("Русский");
		List settings = (List) current();
		assertEquals("Настройки", settings.getTitle());
		assertEquals("Фон", settings.getString(2));
		choose("Язык");
		assertEquals("Язык", current().getTitle());
		command("Назад");
		choose("Фон");
		assertEquals("Выбрать файл", ((List) current()).getString(1));
		choose("Выбрать файл");
		assertEquals("Выбор файла", current().getTitle());

		// Back from the file chooser returns straight to the settings list.
		command("Назад");
		assertEquals(settings, current());
		command("Назад");
		// The right soft key closes any open menu, as Emulator.menu does, before the left soft key
		// opens it.
		click(RIGHT_SOFT);
		assertTrue(screen().contains("Меню"));
		click(LEFT_SOFT);
		assertTrue(screen().contains("Сохранить канал"));
		StringStorage kept = new StringStorage("lang");
		kept.load();
		assertEquals("ru", kept.getData());
	}
}
