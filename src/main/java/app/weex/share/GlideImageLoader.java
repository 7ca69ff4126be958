/*
 * Loads a bitmap for a URL with Glide and reports it through an image callback. loadImage wraps
 * each request in a task and makes sure the task starts on the main thread: called there, it runs
 * at once, otherwise it is posted to a main-thread handler. The task passes itself to
 * BitmapLoadTarget, which forwards the result to the task's callback.
 */
package app.weex.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import igimage.api.callback.ImageCallbacks;
import igimage.core.loader.IGImageLoader;

public class GlideImageLoader implements IGImageLoader {

    public Handler mainHandler;


    static class GlideLoadTask implements Runnable {

        public final ImageCallbacks.BitmapCallback callback;

        public String url;

        public Context context;

        public GlideLoadTask(Context context,String url, ImageCallbacks.BitmapCallback callback) {
            this.url = url;
            this.context = context;
            this.callback = callback;
        }

        public static ImageCallbacks.BitmapCallback getCallback(GlideLoadTask task) {
            return task.callback;
        }

        @Override
        public void run() {
            // An empty or null URL fails at once with the message url is empty, without calling
            // Glide.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new BitmapLoadTarget(this));
            } else {
                if (callback != null) {
                    callback.onFailure("url is empty");
                }
            }
        }
    }

    @Override
    public void loadImage(Context context, String imageUrl, ImageCallbacks.BitmapCallback callback) {
        GlideLoadTask task = new GlideLoadTask(context,imageUrl, callback);

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Created on the first call made off the main thread and reused afterwards.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(task);
        } else {
            task.run();
        }
    }
}
