/*
 * Runnable that hands a FaceResultLists to onFaceResultLists of the holder's listener; the
 * listener is read when run executes, and nothing happens if it is null.
 */
package face.liveness.pipeline;

public class DispatchBucketsTask implements Runnable {
    public final ListenerHolder holder;
    public final FaceResultLists buckets;

    public DispatchBucketsTask(ListenerHolder holder, FaceResultLists buckets) {
        this.holder = holder;
        this.buckets = buckets;
    }

    @Override
    public void run() {
        Listener listener = holder.listener;
        if (listener != null) {
            listener.onFaceResultLists(buckets);
        }
    }
}
