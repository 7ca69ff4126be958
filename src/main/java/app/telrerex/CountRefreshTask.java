/*
 * Posted through MainThreadExecutor after a failed upload; it logs the total image count and the
 * counter's pending count and shows them in the activity's count view.
 */
package app.telrerex;

import android.util.Log;

public class CountRefreshTask implements Runnable {
    public final RecognitionCallback outer;

    public CountRefreshTask(RecognitionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Log.i("getImageFromSDcard", "总数=" + outer.task.activity.totalCount + " 剩余个数=" + outer.task.counter.getPending());
        outer.task.activity.countView.setText("总数=" + outer.task.activity.totalCount + " 剩余个数=" + outer.task.counter.getPending());
    }
}
