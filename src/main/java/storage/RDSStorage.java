/*
 * Template for record-store persistence: load opens an existing store and hands each record,
 * wrapped as a data stream, to the subclass's parceData, while save deletes the store, recreates
 * it empty and lets saveData add the records. Each save therefore replaces everything stored
 * before.
 */
package storage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import radio.RadioMidlet;

public abstract class RDSStorage extends DataStorage {

    private int rec_count = 1;

    public RDSStorage(String storage) {
        super(storage);
    }

    public void load() {
        try {
            // Opening without create throws when nothing was saved yet; the catch below then
            // leaves the subclass fields at their defaults.
            RecordStore store = RecordStore.openRecordStore(storageName, false);
            if (store != null) {
                RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
                while (enumeration.hasNextElement()) {
                    int rid = enumeration.nextRecordId();
                    byte[] raw = store.getRecord(rid);
                    DataInputStream data_in = new DataInputStream(new ByteArrayInputStream(raw));
                    parceData(data_in);
                    data_in.close();
                }
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public void save() {
        try {
            try {
                // Throws on the first save, when no store exists yet; that case is expected and
                // ignored.
                RecordStore.deleteRecordStore(storageName);
            } catch (Exception e) {
            }
            RecordStore store = RecordStore.openRecordStore(storageName, true);
            if (store != null) {
                saveData(store);
                store.closeRecordStore();
            }
        } catch (Exception e) {
            RadioMidlet.error(e);
        }
    }

    public void setRec_count(int rec_count) {
        this.rec_count = rec_count;
    }

    public abstract void parceData(DataInputStream data_in) throws IOException;

    public abstract void saveData(RecordStore store);
}
