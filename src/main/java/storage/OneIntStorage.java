/*
 * Persists one int as a single four-byte record through the RDSStorage load and save cycle; the
 * value stays -1 until it is loaded or set.
 */
package storage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import radio.RadioMidlet;

public class OneIntStorage extends RDSStorage {

    private int value = -1;

    public OneIntStorage(String storage) {
        super(storage);
    }

    public void parceData(DataInputStream data_in) throws IOException {
        // Called once per record by load, so with several records the last one read wins.
        value = data_in.readInt();        
    }

    public void saveData(RecordStore store) {
        DataOutputStream dos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
        try {
            dos.writeInt(value);
            byte[] dd = baos.toByteArray();
            // save has just recreated the store, so this adds its only record.
            store.addRecord(dd, 0, dd.length);
            baos.close();
            dos.close();
        } catch (Exception e) {
            RadioMidlet.error(e);
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
