package storage;

//providing basic functionality to load and save data in persistent storage
public abstract class DataStorage {

    String storageName = null;

    /**
     * The name is the record store used by load and save.
     */
    public DataStorage(String name) {
        storageName = name;
    }

    public abstract void load();

    public abstract void save();
    
}
