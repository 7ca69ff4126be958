package app.telrerex;

import android.util.Log;

public class ShowProgressTask implements Runnable {

    public final ImageLoadTask owner;

    public ShowProgressTask(ImageLoadTask telrerex) {
        this.owner = telrerex;
    }

    @Override
    public void run() {
        // The total and the remaining count from owner.counter go both to logcat and to the
        // status view.
        Log.i("getImageFromSDcard",
                "总数=" + owner.activity.totalCount + " 剩余个数=" + owner.counter.getPending());
        owner.activity.statusView.setText(
                "总数=" + owner.activity.totalCount + " 剩余个数=" + owner.counter.getPending());
    }
}
