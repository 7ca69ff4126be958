/*
 * Runnable that captures a progress value and delivers it to onProgress of the holder's listener
 * if one is set when run.
 */
package face.liveness.pipeline;

public class DispatchProgressTask implements Runnable {
    public final ListenerHolder holder;
    public final int progress;

    public DispatchProgressTask(ListenerHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        DetectionListener listener = holder.listener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }
}
