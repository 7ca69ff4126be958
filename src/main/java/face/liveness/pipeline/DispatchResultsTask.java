/*
 * Runnable that delivers a results list to onResults of the holder's listener when one is set.
 */
package face.liveness.pipeline;

import java.util.List;

public class DispatchResultsTask implements Runnable {
    public final ListenerHolder holder;
    public final List results;

    public DispatchResultsTask(ListenerHolder holder, List results) {
        this.holder = holder;
        this.results = results;
    }

    @Override
    public void run() {
        DetectionListener listener = holder.listener;
        if (listener != null) {
            listener.onResults(results);
        }
        // The pending value is written after the callback, and it is written even when no listener
        // is set.
        holder.setPending(ListenerHolder.getPending(holder));
    }
}
