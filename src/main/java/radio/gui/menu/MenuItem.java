/*
 * Builds MenuItem arrays that pair each label with half its pixel width in the font given to init.
 */
package radio.gui.menu;

import javax.microedition.lcdui.Font;

/**
 * Представляет элемент меню
 * 
 *
 */
public class MenuItem {
	
	/**
	 * Имя элемента меню
	 */
	public String name;
	
	/**
	 * Полудлинна строки
	 */
	public int halflength;
	
	private static Font font = null;
	
	public static void init(Font newFont) {
		font = newFont;
	}
	
	/**
	 * init must run first, since font starts null. A label 61 pixels wide gets halflength 30 by
	 * integer division.
	 */
	public static MenuItem[] constructMenu(String[] menuItems) {
		MenuItem[] retMenu = new MenuItem[menuItems.length];
		for(int i =0; i < menuItems.length; i ++) {
			String menuItem = menuItems[i];
			MenuItem mm = new MenuItem();
			mm.name = menuItem;
			mm.halflength = font.stringWidth(menuItem) / 2;
			retMenu[i] = mm;
		}
		
		return retMenu;
	}
	
}
