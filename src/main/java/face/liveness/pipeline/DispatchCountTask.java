/*
 * Runnable that captures a count at construction and, when run, delivers it to onCount of the
 * holder's listener if one is set.
 */
package face.liveness.pipeline;

public class DispatchCountTask implements Runnable {
    public final ListenerHolder holder;
    public final int count;

    public DispatchCountTask(ListenerHolder holder, int count) {
        this.holder = holder;
        this.count = count;
    }

    @Override
    public void run() {
        Listener listener = holder.listener;
        if (listener != null) {
            listener.onCount(count);
        }
    }
}
