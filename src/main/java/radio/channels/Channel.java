/*
 * Station record: slot number, shown name and integer frequency; -1 marks unset numbers.
 */
package radio.channels;

public class Channel {

	public int index = -1;

	public String name = null;

	public int frequency = -1;

}
