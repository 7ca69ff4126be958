/*
 * Relays each response or error code to the callback ResponseDispatcher holds at that moment. It
 * reads the callback afresh on every call, so a replaced callback takes effect at once, and while
 * it is null results are dropped.
 */
package app.trace.vdr;

/**
 * 将响应转发给 ResponseDispatcher 的回调
 */
public class CallbackForwarder implements ResponseCallback {
    public final ResponseDispatcher owner;

    public CallbackForwarder(ResponseDispatcher assistant) {
        this.owner = assistant;
    }

    @Override
    public void onResponse(String responseBody) {
        if (ResponseDispatcher.getCallback(this.owner) != null) {
            ResponseDispatcher.getCallback(this.owner).onResponse(responseBody);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (ResponseDispatcher.getCallback(this.owner) != null) {
            ResponseDispatcher.getCallback(this.owner).onError(errorCode);
        }
    }
}
