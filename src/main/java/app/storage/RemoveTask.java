/*
 * Removes one key's preference marker first and then its object file. It is run by removeAsync on
 * the BackgroundExecutor.
 */
package app.storage;

public class RemoveTask implements Runnable {
    public final String key;
    public final PreferenceStore store;

    public RemoveTask(PreferenceStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void run() {
        this.store.remove(this.key);
        ObjectFiles.deleteObject(this.key);
    }
}
