/*
 * Runnable that starts the next queued page in the given activity's task queue when run.
 */
package app.shannon.ui.listener;

import com.didi.safety.shannon.ui.ShannonDetectAct;

public class DetectStartRunnable implements Runnable {
    public final ShannonDetectAct act;

    public DetectStartRunnable(ShannonDetectAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        ShannonDetectAct.getTaskQueue(this.act).playNext();
    }
}
