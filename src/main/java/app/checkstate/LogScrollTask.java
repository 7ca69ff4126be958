/*
 * Scrolls the log screen to its bottom. LogAppendTask posts it after each appended line, and it
 * reaches the activity through that task.
 */
package app.checkstate;

import android.view.View;

import com.didi.sdk.push.ui.LogPrinterActivity;

public class LogScrollTask implements Runnable {
    public final LogAppendTask owner;

    public LogScrollTask(LogAppendTask logAppendTask) {
        this.owner = logAppendTask;
    }

    @Override
    public void run() {
        LogPrinterActivity.getScrollView(this.owner.activity).fullScroll(View.FOCUS_DOWN);
    }
}
