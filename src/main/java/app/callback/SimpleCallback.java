/*
 * Base callback in which subclasses supply only onData; onStart, onFail and the deprecated
 * onMessage are optional hooks with empty bodies.
 */
package app.callback;

/**
 * 简单回调
 */
public abstract class SimpleCallback<T> {

    public void onStart() {
    }

    public abstract void onData(T data);

    @Deprecated
    public void onMessage(String message) {
    }

    public void onFail(int errorNo, String errorMessage) {

    }
}
