/*
 * Static lookups that always return a zero character or a null image.
 */
package com.siemens.mp.resource;

import javax.microedition.lcdui.Image;

public class Resource {
	static public char getCenterKeyIcon(int i){
		return (char) 0;
	}
	static public Image getBitmap(String s){
		return null;
	}

}
