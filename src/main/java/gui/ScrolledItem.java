/*
 * Holds one tail's text, scroll offset, limits and last step time.
 */
package gui;

public class ScrolledItem {
	String text;
	int curr_char;
	int max_left_char;
	long time = -1;
	public int x_pos = -1; 
	public int max_len_in_char = -1;
	
	public ScrolledItem(String text) {
		this.text = text;
	}
}
