package app.push.net;

/**
 * Told of the push client's errors (PushConnection.setErrorListener hands it to the client); the
 * codes are those of ResultCodes.
 */
public interface ErrorListener {
    void onError(int code);
}
