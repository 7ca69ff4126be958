/*
 * Runs one AsyncBlur request on a pool thread and hands the blurred drawable to the main thread
 * through DeliverDrawableTask.
 */
package app.ui.blur;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

public class BlurTask implements Runnable {
    public final AsyncBlur asyncBlur;

    public BlurTask(AsyncBlur asyncBlur) {
        this.asyncBlur = asyncBlur;
    }

    @Override
    public void run() {
        Context context = (Context) AsyncBlur.getContextRef(asyncBlur).get();
        if (context == null) {
            // the screen that asked for the blur is gone
            return;
        }
        // The blur runs even when no callback is set, and the drawable is then dropped. Delivery
        // is posted to the main looper because callbacks such as ImageViewBlurCallback change
        // views.
        BitmapDrawable drawable = new BitmapDrawable(AsyncBlur.getResources(asyncBlur), BlurUtils.blurBitmapWithParams(context, AsyncBlur.getBitmap(asyncBlur), AsyncBlur.getParams(asyncBlur)));
        if (AsyncBlur.getCallback(asyncBlur) != null) {
            new Handler(Looper.getMainLooper()).post(new DeliverDrawableTask(this, drawable));
        }
    }
}
