/*
 * Runnable that forwards three raw lists to onResultLists of the holder's listener, in the order
 * blinkResults, frameResults, mouthResults. The lists are untyped, so nothing checks their element
 * type, and the call is skipped when no listener is set at run time.
 */
package face.liveness.pipeline;

import java.util.List;

public class DispatchListsTask implements Runnable {
    public final ListenerHolder holder;
    public final List blinkResults;
    public final List frameResults;
    public final List mouthResults;

    public DispatchListsTask(ListenerHolder holder, List blinkResults, List frameResults, List mouthResults) {
        this.holder = holder;
        this.blinkResults = blinkResults;
        this.frameResults = frameResults;
        this.mouthResults = mouthResults;
    }

    @Override
    public void run() {
        LivenessListener listener = holder.listener;
        if (listener != null) {
            listener.onResultLists(blinkResults, frameResults, mouthResults);
        }
    }
}
