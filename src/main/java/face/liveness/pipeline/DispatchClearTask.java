/*
 * Runnable that calls onClear on the holder's listener, and skips the call when no listener is set
 * at run time.
 */
package face.liveness.pipeline;

public class DispatchClearTask implements Runnable {
    public final ListenerHolder holder;

    public DispatchClearTask(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Listener listener = holder.listener;
        if (listener != null) {
            listener.onClear();
        }
    }
}
