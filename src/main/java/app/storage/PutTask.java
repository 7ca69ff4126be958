package app.storage;

public class PutTask implements Runnable {
    public final String key;
    public final PreferenceStore store;
    public final Object value;

    public PutTask(PreferenceStore store, String key, Object value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    /**
     * The marker entry is written before the file. With an empty key, putString removes the entry
     * and the save returns false.
     */
    @Override
    public void run() {
        // The preference entry marks the key; the object itself goes to a file
        this.store.putString(this.key, this.key);
        ObjectFiles.saveObject(this.key, this.value);
    }
}
