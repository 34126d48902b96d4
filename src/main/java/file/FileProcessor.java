package file;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

import radio.RadioMidlet;

public class FileProcessor{
    /**
     * Each root ends in '/', so callers can append child names directly.
     */
    private static final String[] siemens_roots = {
        "0:/", "4:/"
    };
    public FileProcessor() {}

    public static String[] listRoots() {
        return siemens_roots;
    }

    public static String[] listFiles(String dirname) {
    		return listFiles(dirname,"*",false);
    }
    /**
     * The mask is passed to FileConnection.list, and include_path prefixes every name with
     * dirname. The result is null when dirname is not a directory.
     */
    public static String[] listFiles(String dirname, String mask, boolean include_path) {
        try {
            FileConnection fc = (FileConnection)Connector.open("file:///" + dirname, Connector.READ);
            String[] filesList = null;
            if (fc.isDirectory()) {
                // The second argument true makes the listing include hidden files.
                Enumeration en = fc.list(mask, true);
                Vector vc = new Vector();
                if (en != null) {
                    while (en.hasMoreElements()) 
                        vc.addElement(en.nextElement());

                    filesList = new String[vc.size()];
                    for (int i = 0; i < filesList.length; i++){
                    		if(include_path){
                    			filesList[i] = dirname+(String) vc.elementAt(i);
                    		}else{
                    			filesList[i] = (String) vc.elementAt(i);
                    		}
                    }
                }
            }
            fc.close();
            return filesList;
        } catch (IOException e){
			raiseError(e);
            return null;
        }
    }
    /**
     * Returns the whole file as bytes, or null for a directory or on error.
     */
    public static byte[] readFile(String file_name) {
        try {
            FileConnection fc = (FileConnection)Connector.open("file:///" + file_name, Connector.READ);
            byte[] data = null;
            if (!fc.isDirectory()) {
            	// The buffer is sized from fileSize(), cast to int, and read until it is full.
            	byte[] bytes = new byte[(int)fc.fileSize()];
            	InputStream is = fc.openInputStream();
            	// readFully blocks until the buffer is full, and a stream that ends early throws
            	// EOFException, which the IOException handler catches.
            	new DataInputStream(is).readFully(bytes);
            	is.close();
            	data = bytes;
            }
            fc.close();
            return data;            
        } catch (IOException e){
			raiseError(e);
            return null;
        }
    }
	
	private static void raiseError(Exception e){
    	RadioMidlet.error(e);
	}    
    /**
     * Decodes the file with Image.createImage, returning null for a directory or on error.
     */
    public static Image getImage(String fullImageName) {
        try {
            FileConnection fc = (FileConnection)Connector.open("file:///" + fullImageName, Connector.READ);
            Image retImage = null;
            if (!fc.isDirectory()) {
            	InputStream is = fc.openInputStream();
            	retImage = Image.createImage(is);
            	is.close();
            }
            fc.close();
            return retImage;
        } catch (IOException e){
			raiseError(e);
            return null;
        }
    }
	/**
	 * Replaces a file's contents by deleting any existing file and creating a new one before
	 * writing. A directory path is left untouched.
	 */
	public static void write(String filename, byte[] data) {
		try {
			FileConnection fc = (FileConnection)Connector.open("file:///" + filename, Connector.READ_WRITE);
			if (!fc.isDirectory()) {
			    if (fc.exists()) {
			        fc.delete();
			    }
			    fc.create();
			    OutputStream os = fc.openOutputStream();
			    os.write(data);
			    os.close();
			}
			fc.close();
		} catch (IOException e) {
			raiseError(e);
		}
	}

}
