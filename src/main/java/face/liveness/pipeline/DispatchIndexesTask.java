/*
 * Runnable that delivers a captured int array to onIndexes of the holder's listener; the array is
 * passed by reference, not copied.
 */
package face.liveness.pipeline;

public class DispatchIndexesTask implements Runnable {
    public final ListenerHolder holder;
    public final int[] indexes;

    public DispatchIndexesTask(ListenerHolder holder, int[] indexes) {
        this.holder = holder;
        this.indexes = indexes;
    }

    @Override
    public void run() {
        DetectionListener listener = holder.listener;
        if (listener != null) {
            listener.onIndexes(indexes);
        }
    }
}
