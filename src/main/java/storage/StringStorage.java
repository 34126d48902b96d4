/*
 * Persists one string as a single record written with writeUTF, a two-byte length followed by
 * modified UTF-8 bytes; a null string saves an empty store, which later loads back as null.
 */
package storage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public class StringStorage extends RDSStorage {

    private String data = null;

    public StringStorage(String storage) {
        super(storage);
    }

    public void parceData(DataInputStream data_in) throws IOException {
        // Reads the length prefix and then that many bytes, the inverse of writeUTF.
        data = data_in.readUTF();
    }

    public void saveData(RecordStore store) {
        if (data != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeUTF(data);
                // Closing flushes the data stream so toByteArray sees every written byte.
                dos.close();
                baos.flush();
                byte[] dd = baos.toByteArray();
                store.addRecord(dd, 0, dd.length);
                baos.close();
            } catch (Exception e) {                
                e.printStackTrace();
            }
        }
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
