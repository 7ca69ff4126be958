/*
 * Runnable that scrolls a ScrollView to a y offset equal to the view's own height, which
 * ScrollView clamps to its scroll range.
 */
package app.login.ui.handler;

import android.widget.ScrollView;

import com.didi.unifylogin.view.InfoActionFragment;

public class InfoScrollToBottomTask implements Runnable {
    public final InfoActionFragment fragment;
    public final ScrollView scrollView;

    public InfoScrollToBottomTask(InfoActionFragment fragment, ScrollView scrollView) {
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // getHeight returns 0 before layout, so running this too early leaves the view at the top.
        scrollView.scrollTo(0, scrollView.getHeight());
    }
}
