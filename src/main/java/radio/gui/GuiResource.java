/*
 * Loads the background image once. The path kept in the "backImage" string store is read through
 * FileProcessor and shrunk to 240x320 when wider or taller. A bundled image is used when none
 * loads. setBkImage stores a new path, or clears it with null, then resets inited and reloads.
 */
package radio.gui;

import file.FileProcessor;

import javax.microedition.lcdui.Image;

import radio.RadioMidlet;

import storage.StringStorage;

public class GuiResource {

	private static Image bkImage = null;

	private static boolean inited = false;
	
	private static StringStorage  sst = new StringStorage("backImage");

	public static void initResource() {
		if(inited) return;
		bkImage  = null;
		try {
			sst.load();
			String file = sst.getData();
			if (file != null) {
				bkImage = FileProcessor.getImage(file);
				if ((bkImage != null)&&((bkImage.getWidth()>240)||(bkImage.getHeight()>320))) {
					// Stretches to exactly 240x320 without keeping the aspect ratio. For example,
					// 300x200 becomes 240x320.
					bkImage = resizeImage(bkImage, 240, 320);
				}
			}
			if (bkImage == null) {
				bkImage = Image.createImage("/27289874.png");
			}
		} catch (Exception e) {
			RadioMidlet.error(e);
		}
		inited = true;
	}
	
	
	public static boolean setBkImage(String sdt){
		if(sdt==null){
			sst.setData(null);
			sst.save();
			inited = false;
			initResource();
			return true;
		}else{
			try {
				// Loads the image first to test the path. The path is stored only when an image
				// came back.
				bkImage = FileProcessor.getImage(sdt);
				if(bkImage==null){
					return false;
				}else{
					sst.setData(sdt);
					sst.save();
					inited = false;
					initResource();
					return true;
				}
			}catch (Exception e) {
				RadioMidlet.error(e);
				return false;
			}
		}
	}

	public static Image getBkImage() {
		return bkImage;
	}
	
	private static Image resizeImage(Image src, int newX, int newY){
		int [] rgb = new int[src.getWidth()*src.getHeight()];
		src.getRGB(rgb, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());		
		int [] rgb2 = reescalaArray(rgb, src.getWidth(), src.getHeight(), newX, newY);		
		return Image.createRGBImage(rgb2, newX, newY, true);	
	}	
	/**
	 * Nearest-neighbour scaling. Going from 480x640 to 240x320, output pixel (10,10) copies source
	 * pixel (20,20).
	 */
	private static int[] reescalaArray(int[] ini, int x, int y,int x2, int y2) {
		  int[] out = new int[x2 * y2];
		  for (int yy = 0; yy < y2; yy++) {
		   int dy = yy * y / y2;
		   for (int xx = 0; xx < x2; xx++) {
		    int dx = xx * x / x2;
		    out[(x2 * yy) + xx] = ini[(x * dy) + dx];
		   }
		  }
		  return out;
		 }
}
