/*
 * Runnable that calls onFinish on the holder's listener when one is set at the moment it runs.
 */
package face.liveness.pipeline;

public class DispatchFinishTask implements Runnable {
    public final ListenerHolder holder;

    public DispatchFinishTask(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        LivenessListener listener = holder.listener;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
