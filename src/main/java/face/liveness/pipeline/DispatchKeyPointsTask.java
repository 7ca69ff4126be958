/*
 * Runnable that stores a face index, an x, a y and a points array and forwards them in that order
 * to onKeyPoints of the holder's listener. NoOpResultSink names the same positions originalIndex,
 * targetIndex and index; only the position decides where each value lands.
 */
package face.liveness.pipeline;

public class DispatchKeyPointsTask implements Runnable {
    public final ListenerHolder holder;
    public final int faceIndex;
    public final int x;
    public final int y;
    public final int[] points;

    public DispatchKeyPointsTask(ListenerHolder holder, int faceIndex, int x, int y, int[] points) {
        this.holder = holder;
        this.faceIndex = faceIndex;
        this.x = x;
        this.y = y;
        this.points = points;
    }

    @Override
    public void run() {
        DetectionListener listener = holder.listener;
        if (listener != null) {
            listener.onKeyPoints(faceIndex, x, y, points);
        }
    }
}
