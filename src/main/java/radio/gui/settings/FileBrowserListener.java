package radio.gui.settings;

/*
 * Интерфейс для удобства, выбрал файл, вернул его и задачу получателю
 */
public interface FileBrowserListener {
	/**
	 * Receives the chosen file name. Settings also calls this with null or with its standard path.
	 */
	public void selectFile(String fn);
}
