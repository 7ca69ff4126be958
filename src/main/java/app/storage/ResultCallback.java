/*
 * Receives a value loaded asynchronously, which is null when loading failed.
 */
package app.storage;

public interface ResultCallback {
    void onResult(Object obj);
}
