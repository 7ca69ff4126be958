/*
 * Scrolls the check-state screen to its bottom. StateTextUpdater posts it after it replaces the
 * state text.
 */
package app.checkstate;

import android.view.View;

import com.didi.sdk.push.ui.CheckStateActivity;

public class ScrollToBottomTask implements Runnable {
    public final StateTextUpdater owner;

    public ScrollToBottomTask(StateTextUpdater updater) {
        this.owner = updater;
    }

    @Override
    public void run() {
        CheckStateActivity.getScrollView(this.owner.activity).fullScroll(View.FOCUS_DOWN);
    }
}
