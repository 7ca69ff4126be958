package app.weex.share;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.didi.thanos.weex.extend.adapter.IThanosImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * The Weex pages' image adapter: each image element's url is loaded into its view with Glide
 * (ImageViewLoadRunnable), on the main thread.
 */
public class WeexImageLoaderAdapter implements IThanosImgLoaderAdapter {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        ImageViewLoadRunnable task = new ImageViewLoadRunnable(this, view, url, strategy);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
