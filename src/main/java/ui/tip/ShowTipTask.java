package ui.tip;

import android.view.View;

/**
 * Posted by TopTipView.show() to its main-looper handler, so the view is added on the main thread.
 */
public class ShowTipTask implements Runnable {
    public final TopTipView owner;
    private final View view;

    public ShowTipTask(TopTipView owner) {
        this.owner = owner;
        this.view = owner.view;
    }

    @Override
    public void run() {
        // Uses the view captured when it was posted; a view that a later show() call replaced
        // is not added, so only the latest tip shows and dismiss() removes it.
        if (view == owner.view) {
            owner.container.addView(view);
        }
    }
}
