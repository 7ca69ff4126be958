/*
 * Requests a redraw of the drawable wherever a Runnable is needed.
 */
package app.valdavel.loading;

public class RedrawRunnable implements Runnable {

    public final LoadingDrawable drawable;

    public RedrawRunnable(LoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.invalidateSelf();
    }
}
