/*
 * Draws a scrollable list with wrap-around selection into a rectangle of a Graphics context. init
 * measures every item with the font. Plain items are cut to fit the width. An item containing '>'
 * is split into a fixed prefix and a tail that scrolls one character at a time while the item is
 * selected. Geometry and font come from setWindow and setFont or, on the first paint without them,
 * from the clip and the Graphics font. up, down and setIndex move the selection, and upd_position
 * keeps it inside the visible row range [start_indx, end_indx).
 */
package gui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CanvasLister {
	private String[] items = null;
	private boolean[] is_scrolled_items = null;
	private String[] constant_items = null;
	private ScrolledItem[] scrolled_items = null;
	private int index = -1;
	
	private int x = -1, y = -1, width = -1, height = -1;
	private Font font = null;
	/**
	 * is_draw is true once init has measured items with a font and geometry; is_init records that
	 * this has happened, so paint stops taking the clip.
	 */
	private boolean is_init = false;
	private boolean is_draw = false;
	
	private int item_height = -1;
	private int items_per_one_window = -1;
	private int start_indx = -1;
	private int end_indx = -1;
	private int [] items_width = null;
	
    private static final int OUTLINE_COLOR = 0x8F8F8F;  //9408399 
    private static final int FONT_COLOR = 0xF0F0F0;  //15790320
	public static final int BACK_COLOR = 0x000000;  //0
	private int color_frame = OUTLINE_COLOR;
	private int color_back = BACK_COLOR;
    private int color_font = FONT_COLOR;
    /**
     * The selected text uses the bitwise inverse of the font color, for example 0xF0F0F0 ^
     * 0xFFFFFF = 0x0F0F0F, drawn over a bar in the font color.
     */
    private int color_selected_font = FONT_COLOR^0xFFFFFF;
  
	public CanvasLister(String []items){
		this.items = items;
	}
	public String[] getItems(){
		return items;
	}
	public void setItems(String []items){
		this.items = items;
		init();
		if (is_draw) is_init = true;
	}
	public int getIndex() {
		return index;
	}
	/**
	 * Centers the selection in the window and clamps at both ends. Example with 10 items, 4 rows
	 * and half 2: index 5 gives rows 3 to 7, and index 8 has only 2 items left, so it gives rows 6
	 * to 10. Index 0 gives rows 0 to 4. Indexes 1 to half leave the window unchanged.
	 */
	private void upd_position() {
		int half_window = items_per_one_window / 2;
		
		if (index == 0){
			start_indx = 0;
			end_indx = items_per_one_window;
		}else{
			if (index > half_window) {
				if (items.length - index > half_window){
					start_indx = index - half_window;
					end_indx = index + half_window;
				}else{
					end_indx = items.length;
					start_indx = end_indx - items_per_one_window;
				}
			}
		}			
		// Clamping covers lists shorter than one window.
		if (start_indx < 0)
			start_indx = 0;
		if (end_indx > items.length)
			end_indx = items.length;
	}
	public void setIndex(int index){
	    this.index = index;
		upd_position();
	}
	/**
	 * Moving up from the first item wraps to the last; down wraps the other way.
	 */
	public void up(){
		if(index!=0){
	        this.index--;
		}else{
	        this.index = items.length-1;
		}
		upd_position();
	}
	public void down(){
		if(index!=items.length-1){
	        this.index++;
		}else{
	        this.index = 0;
		}
		upd_position();
	}
	
	public void setWindow(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		init();
		
		if (is_draw) is_init = true;
	}
	
	/**
	 * Returns the longest prefix narrower than width minus 10, or the whole string if not even one
	 * character fits.
	 */
	private String cutString(String str) {
		for (int i = str.length(); i > 0; i--) {
			if (font.substringWidth(str, 0, i) < width - 10)
				return str.substring(0, i);
		}
		return str;
	}
	
	private void init() {
		
		// No geometry has been set yet by setWindow or paint, so measuring waits.
		if (x == -1)
			return;
	    
		if (items == null || font == null){ 
			is_draw = false;
			return;
		}
	    
	    // Row height is the font height plus a 3-pixel gap.
	    item_height = font.getHeight() + 3;
		items_width = new int[items.length];
		is_scrolled_items = new boolean[items.length];
	    for (int i = 0; i < items.length; i++){
	        String item = items[i];
	        if (item != null){
	            items_width[i] = font.stringWidth(item);
	            int separator = item.indexOf('>');
	            if(separator==-1){
	                if (items_width[i] > width) {
	                	// The truncated text is written back into the items array, so the array
	                	// passed in and getItems see the cut version.
	                	items[i] = cutString(item);
	                }
	                is_scrolled_items[i] = false;
	            }else{
	                // The side arrays are reused while their length matches the item count.
	                if (constant_items == null || constant_items.length != items.length)
	                	constant_items = new String[items.length];
	            	if (scrolled_items == null || scrolled_items.length != items.length)
	            		scrolled_items = new ScrolledItem[items.length];
		                is_scrolled_items[i] = true;
	                constant_items[i] = item.substring(0,separator);
	                int constant_leng = font.stringWidth(constant_items[i]);
	                
	                ScrolledItem si = new ScrolledItem(item.substring(separator+1));
	                int scrollable_max_leng = width - constant_leng;
	                si.x_pos = constant_leng;
	                
	                // getCharCut returns how many leading characters to drop so the rest fits, or
	                // 0 if all of it fits. Example: a 20-character tail with a cut of 5 gives
	                // max_left_char 6 and 14 visible characters, and scrolling starts at offsets 0
	                // to 6.
	                si.max_left_char = getCharCut(si.text, scrollable_max_leng);
	                if (si.max_left_char > 0)
	                	si.max_left_char++;
	                si.max_len_in_char = si.text.length() - si.max_left_char;
	                si.time = -1;
	                si.curr_char = 0;
	                scrolled_items[i] = si; 
	            }
	        }
	    }
	    
	    // Only whole rows count, by integer division.
	    items_per_one_window = height / item_height;
	    // Re-measuring always resets the selection to the first item.
	    setIndex(0);
	    is_draw = true;
	}
	private int getCharCut(String text, int scrollable_max_leng) {
		for (int i = 0; i < text.length(); i++){
			if (font.stringWidth(text.substring(i)) < scrollable_max_leng){
				return i;
			}
		}
		return 0;
	}
	public void setFont(Font font) {
		this.font = font;
	}

	public void setDecoration(int color_frame, int color_font, int color_back) {
		this.color_frame = color_frame;
		this.color_back = color_back;
		this.color_font = color_font;
		this.color_selected_font = color_font^0xFFFFFF;
	}
	public void paint(Graphics g) {
		
		// Without prior geometry, the first paint fills the clip rectangle with the current font.
		if (!is_init) {
			x = 0;
			y = 0;
			height = g.getClipHeight();
			width = g.getClipWidth();
			font = g.getFont();
			
			init();
			
			if (is_draw) is_init = true;
		}
		if (!is_draw) return; 
		
		// The caller's color is saved and restored at the end.
		int t_color = g.getColor();

		// clear
		g.setColor(color_back);
		g.fillRect(x, y, width, height);
		
		// decorate
	    g.setColor(color_frame);
	    g.drawRect(x, y, width, height);
	    // The second, inset rectangle gives a two-pixel frame.
	    g.drawRect(x+1, y+1, width-1, height-1);
		
	    g.setColor(color_font);
		for (int i = start_indx; i < end_indx; i++){
			int r = i - start_indx; 
			if (i != index) {
				g.drawString(getTextItem(i), x + 5,
						y + item_height * r, Graphics.LEFT
								| Graphics.TOP);
			} else {
				g.fillRect(x, y + item_height * r, width, item_height);
			    g.setColor(color_selected_font);
				g.drawString(getTextItem(i,true), x + 5,
						y + item_height * r, Graphics.LEFT
								| Graphics.TOP);
			    g.setColor(color_font);
			}
		}
		g.setColor(t_color);
	}
	private String getTextItem(int index){
		return getTextItem(index, false);
	}
	private String getTextItem(int index, boolean selected){
		if(is_scrolled_items[index]){
			String part = constant_items[index];
			ScrolledItem si = scrolled_items[index];
			if(si.max_left_char==0){
				return part+si.text;
			} else {
				if(!selected){
					// An unselected long item shows its first max_len_in_char minus 2 tail
					// characters plus "...".
					return part + si.text.substring(0,si.max_len_in_char-2) + "...";
				}else{
					long now = System.currentTimeMillis();
					// The tail advances at most one character per 200 ms, and only when painted.
					// It wraps to 0 after max_left_char, so the end index never exceeds the text
					// length.
					if(now - si.time>200){
						si.time = now;
						si.curr_char++;
						if(si.curr_char>si.max_left_char){
							si.curr_char = 0;
						}
					}
					return part + si.text.substring(si.curr_char, si.curr_char + si.max_len_in_char);
				}
			}
		}else{
			return items[index];
		}
	}
}
