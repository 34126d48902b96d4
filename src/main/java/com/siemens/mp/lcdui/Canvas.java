/*
 * Extends the standard Canvas with a center-key icon setter and a paint method, both of which do
 * nothing.
 */
package com.siemens.mp.lcdui;

import javax.microedition.lcdui.Graphics;

public class Canvas extends javax.microedition.lcdui.Canvas {
	public void setCenterKeyIcon(char central_icon){}
	protected void paint(Graphics g){}
}
