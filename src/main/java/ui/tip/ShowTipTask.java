package ui.tip;

/**
 * Posted by TopTipView.show() to its main-looper handler, so the view is added on the main thread.
 */
public class ShowTipTask implements Runnable {
    public final TopTipView owner;

    public ShowTipTask(TopTipView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads owner.view when it runs, not when it was posted, so a later show() call changes
        // which view is added.
        owner.container.addView(owner.view);
    }
}
