/*
 * Runnable that forwards a captured int to onTimeElapsed; the parameter there is a long, so the
 * value is widened. Nothing happens if no listener is set.
 */
package face.liveness.pipeline;

public class DispatchTimeTask implements Runnable {
    public final ListenerHolder holder;
    public final int time;

    public DispatchTimeTask(ListenerHolder holder, int time) {
        this.holder = holder;
        this.time = time;
    }

    @Override
    public void run() {
        LivenessListener listener = holder.listener;
        if (listener != null) {
            listener.onTimeElapsed(time);
        }
    }
}
