/*
 * Holds one blur request (source bitmap, parameters, callback, resources and a weak reference to
 * the context) and hands it to a shared thread pool. execute wraps the request in a BlurTask. That
 * task reads the request back through the static getters, blurs it off the main thread and posts
 * the result to the callback on the main looper.
 */
package app.ui.blur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工具类，管理模糊图片请求及提供异步回调
 */
public class AsyncBlur {
    /**
     * Shared by all instances; a cached pool starts new threads as needed and reuses idle ones.
     */
    public static ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public Resources resources;
    public BlurParams params;
    public BlurCallback callback;
    public Bitmap bitmap;
    public WeakReference<Context> contextRef;

    public AsyncBlur(Context context, Bitmap bitmap, BlurParams params, AsyncBlur.BlurCallback callback) {
        this.resources = context.getResources();
        this.params = params;
        this.callback = callback;
        this.bitmap = bitmap;
        // Weak, so a queued request does not keep the screen alive; BlurTask skips the work once
        // the context has been cleared.
        contextRef = new WeakReference<>(context);
    }

    public static WeakReference getContextRef(AsyncBlur asyncBlur) {
        return asyncBlur.contextRef;
    }

    public static Resources getResources(AsyncBlur asyncBlur) {
        return asyncBlur.resources;
    }

    public static Bitmap getBitmap(AsyncBlur asyncBlur) {
        return asyncBlur.bitmap;
    }

    public static BlurParams getParams(AsyncBlur asyncBlur) {
        return asyncBlur.params;
    }

    public static BlurCallback getCallback(AsyncBlur asyncBlur) {
        return asyncBlur.callback;
    }

    public void execute() {
        EXECUTOR.execute(new BlurTask(this));
    }

    public interface BlurCallback {
        void onBlurred(BitmapDrawable blurBitmap);
    }
}
