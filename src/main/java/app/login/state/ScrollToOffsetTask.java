/*
 * Runnable that scrolls the panel's scroll view to horizontal 0 and vertical x - offset; for
 * example, x 300 and offset 50 give 250.
 */
package app.login.state;

public class ScrollToOffsetTask implements Runnable {
    public final LoginScrollPanel target;
    public final int x, offset;

    public ScrollToOffsetTask(LoginScrollPanel target, int x, int offset) {
        this.target = target;
        this.x = x;
        this.offset = offset;
    }

    @Override
    public void run() {
        LoginScrollPanel.getScrollView(target).scrollTo(0, x - offset);
    }
}
