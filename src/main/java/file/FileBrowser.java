/*
 * Presents a List-based file browser that starts at the fixed roots from FileProcessor and
 * descends into directories on select. Each level's full path is kept in a path stack indexed by
 * dir_indx, and redraw lists the directory at that index. Selecting an entry whose name contains a
 * dot passes its full path to the abstract selectFile, and back pops one level or calls the
 * abstract exit at the roots. The constructor starts a FileThread bound to this browser.
 */
package file;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import resource.LangFireChange;
import resource.LanguageManager;

public abstract class  FileBrowser extends List implements CommandListener,LangFireChange  {
	/**
	 * Entry i holds the full path of nesting level i, built by concatenation; only 20 levels fit.
	 */
	String[] currentDir = null;
	/**
	 * -1 means the root list is shown; otherwise it indexes the current path in currentDir.
	 */
	int dir_indx = -1;
	Command selectCommand = null, backCommand = null;

	FileThread ft = null;
	public FileBrowser(String caption){
        super(caption,Choice.IMPLICIT);
		init();
        setCommandListener(this);
		setFitPolicy(Choice.TEXT_WRAP_ON);
		redraw();
        ft = new FileThread(this);
        ft.start();
	}
    void redraw() {
	deleteAll();
        if (dir_indx == -1){
        		String[] roots = FileProcessor.listRoots();
            for (int i = 0; i <roots.length ; i++) {
				String root = roots[i];
				append(root, null);
			}
        }else{
            // listFiles returns null on an I/O error or when the path is not a directory, and the
            // loop guard turns that into an empty list.
            String[] files = FileProcessor.listFiles(currentDir[dir_indx]);
            for (int i = 0; files != null && i < files.length; i++) {
				String fileName = files[i];
				// With a filter set, directories are always listed, but files only when their name
				// contains the filter text.
				if(filter==null){
					append(fileName, null);
				}else{
					if(isFile(fileName)){
						if(fileName.indexOf(filter)!=-1){
							append(fileName, null);
						}					
					}else{
						append(fileName, null);
					}
				}
			}
        }
    }
    public void init(){
    		currentDir = new String[20];
    		dir_indx = -1;
    		initLang();
    }
    public void initLang(){
		if(selectCommand!=null) removeCommand(selectCommand);
    		if(backCommand!=null) removeCommand(backCommand);
	    	// The commands are rebuilt so their labels follow the current language, and the old
	    	// ones are removed first so they are not added twice.
	    	selectCommand = new Command(LanguageManager.getResource("select"),Command.OK, 1);
    		backCommand = new Command(LanguageManager.getResource("back"),Command.BACK, 2);
		addCommand(selectCommand);
		addCommand(backCommand);
		setSelectCommand(selectCommand);
    }
    public void commandAction(Command c, Displayable d){
        if (c==selectCommand){
			if(getSelectedIndex()!=-1){
		    	String dir = this.getString(this.getSelectedIndex());
		    	if(isFile(dir)){
		    		// Directory names from the file listing end in '/', as do the roots, so plain
		    		// concatenation forms the path, for example "0:/" + "Music/" + "a.mp3".
		    		selectFile(currentDir[dir_indx]+dir);
		    	}else{
			        if (dir_indx == -1){
			        		dir_indx = 0;
			        		currentDir[0] = dir;
			        }else{
			        		currentDir[dir_indx+1] = currentDir[dir_indx] + dir;
			        		dir_indx++;
			        }
			        this.redraw();
		    	}
			}
        }else if(c==backCommand){
		    // At the roots, back calls exit, and the root list is still redrawn afterwards.
		    if(dir_indx == -1){
		    		exit();
		    }
	    	if (dir_indx != -1){
	    		// Going up only moves the index; deeper stack entries stay and are overwritten
	    		// when a directory is entered again.
	    		dir_indx--;
	    	}
        this.redraw();
        }
    }
    private boolean isFile(String dir){
    		// Any name containing '.' counts as a file, so a directory with a dot is treated as a
    		// file.
    		return dir.indexOf('.')!=-1;
    }
    public abstract void selectFile(String fullPath);
    public abstract void exit();
	public void langChanged() {
	    initLang();
	}
	/**
	 * Returns to the root list and drops any filter.
	 */
	public void reset() {
    	dir_indx = -1;
    	filter = null;
    	this.redraw();
	}
	private String filter = null;
	public void setFilter(String s) {
		filter = s;
	}
}
