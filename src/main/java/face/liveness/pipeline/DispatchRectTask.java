/*
 * Runnable that forwards four ints to onRect in the order left, top, right, bottom. NoOpResultSink
 * names the same positions originalIndex, targetIndex, count and max, and only the position
 * decides.
 */
package face.liveness.pipeline;

public class DispatchRectTask implements Runnable {
    public final ListenerHolder holder;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public DispatchRectTask(ListenerHolder holder, int left, int top, int right, int bottom) {
        this.holder = holder;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        DetectionListener listener = holder.listener;
        if (listener != null) {
            listener.onRect(left, top, right, bottom);
        }
    }
}
