/*
 * Runnable that calls onStop on the holder's listener when one is set at the moment it runs.
 */
package face.liveness.pipeline;

public class DispatchStopTask implements Runnable {
    public final ListenerHolder holder;

    public DispatchStopTask(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DetectionListener listener = holder.listener;
        if (listener != null) {
            listener.onStop();
        }
    }
}
