/*
 * Runs on the handler that LoadTask posts to, passing the loaded value to the owner's callback.
 */
package app.storage;

public class CallbackTask implements Runnable {
    public final LoadTask owner;
    public final Object value;

    public CallbackTask(LoadTask owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        this.owner.callback.onResult(this.value);
    }
}
