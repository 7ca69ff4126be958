/*
 * Runnable that captures a state value and delivers it to onStateChanged of the holder's listener
 * if one is set when run.
 */
package face.liveness.pipeline;

public class DispatchStateTask implements Runnable {
    public final ListenerHolder holder;
    public final int state;

    public DispatchStateTask(ListenerHolder holder, int state) {
        this.holder = holder;
        this.state = state;
    }

    @Override
    public void run() {
        LivenessListener listener = holder.listener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
