/*
 * The picker library's listener of an upload (outside code): the server's answer or the error.
 */
package app.fusion.picker.listener;

public interface ResultListener {
    void onResult(Object result);

    void onError(Object error);
}
