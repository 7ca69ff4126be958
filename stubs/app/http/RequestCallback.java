/*
 * The async HTTP library's callback (outside code): the answer of a request run in the
 * background, or the exception that stopped it.
 */
package app.http;

public interface RequestCallback {
    void onResponse(PostStopTask response);

    void onError(Exception e);
}
