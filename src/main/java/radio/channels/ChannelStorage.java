/*
 * Keeps the channel list in the record store named by RadioChannels.freqStore, one record per
 * channel holding index, frequency and name in that order. The inherited load calls parceData for
 * each record, which appends to the Vector. saveData writes each channel as a separate record.
 * RadioChannels takes this same Vector as its own list.
 */
package radio.channels;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import storage.RDSStorage;

public class ChannelStorage extends RDSStorage {

	private Vector channels = null;

	public ChannelStorage() {
		super(RadioChannels.freqStore);
		channels = new Vector();
	}

	/**
	 * Empties the list first so that reloading does not append duplicates of records already held.
	 */
	public void load() {
		channels.removeAllElements();
		super.load();
	}

	public void parceData(DataInputStream data_in) throws IOException {
		Channel ca = new Channel();
		ca.index = data_in.readInt();
		ca.frequency = data_in.readInt();
		ca.name = data_in.readUTF();
		channels.addElement(ca);
	}

	/**
	 * A channel whose write fails is printed and skipped. The remaining channels are still stored.
	 */
	public void saveData(RecordStore store) {
		DataOutputStream dos = null;
		Enumeration enu = channels.elements();
		while (enu.hasMoreElements()) {
			Channel ch = (Channel) enu.nextElement();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			try {
				dos.writeInt(ch.index);
				dos.writeInt(ch.frequency);
				dos.writeUTF(ch.name);
				byte[] dd = baos.toByteArray();
				store.addRecord(dd, 0, dd.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Vector getChannels() {
		return channels;
	}

	public void setChannels(Vector channels) {
		this.channels = channels;
	}
}
