/*
 * Main-thread step of a blur: BlurTask posts it only after seeing a non-null callback, and it
 * hands that callback the finished drawable.
 */
package app.ui.blur;

import android.graphics.drawable.BitmapDrawable;

public class DeliverDrawableTask implements Runnable {
    public final BlurTask task;
    public final BitmapDrawable drawable;

    public DeliverDrawableTask(BlurTask task, BitmapDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        AsyncBlur.getCallback(task.asyncBlur).onBlurred(drawable);
    }
}
