/*
 * Loads an image URL into an ImageView with Glide and reports the outcome to the strategy's
 * listener through WeexImageViewTarget. It does nothing when the view has no layout params or its
 * activity is destroyed, and it clears the view for an empty URL. Inline base64 data URIs are
 * decoded to bytes, and URLs without a scheme get one before loading.
 */
package app.weex.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.thanos.weex.AbsThanosActivity;
import com.didi.thanos.weex.util.RegexUtils;
import com.taobao.weex.common.WXImageStrategy;

public class ImageViewLoadRunnable implements Runnable {

    public final ImageView imageView;
    public final WXImageStrategy strategy;
    public final String url;
    public final WeexImageLoaderAdapter owner;

    public ImageViewLoadRunnable(WeexImageLoaderAdapter owner, ImageView viewRef,String url, WXImageStrategy strategy) {
        this.owner = owner;
        this.imageView = viewRef;
        this.url = url;
        this.strategy = strategy;
    }

    @Override
    public void run() {
        // A view without layout params is treated as not laid out, so nothing is loaded.
        if (imageView == null || imageView.getLayoutParams() == null) {
            return;
        }

        Context ctx = imageView.getContext();

        if (ctx instanceof AbsThanosActivity
                && ((AbsThanosActivity) ctx).isDestroy()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            imageView.setImageBitmap(null);
            return;
        }

        WeexImageViewTarget target = new WeexImageViewTarget(this,imageView);
        try {
            if (url.startsWith("data:image/")) {

                // Takes the text after the first comma as base64; a URI with no comma or with bad
                // base64 throws, and the catch below drops the error, leaving the view unchanged.
                byte[] bytes = Base64.decode(url.split(",")[1], Base64.DEFAULT);
                if (bytes != null) {
                    Glide.with(ctx).load(bytes).into(target);
                }

            } else {
                String uriStr = url;
                Uri uri = Uri.parse(url);
                // A value without a scheme, such as host/img.png, becomes //host/img.png so that
                // the first segment parses as the host; an IP host then gets http and any other
                // host gets https. A value that already starts with / is not prefixed.
                if (TextUtils.isEmpty(uri.getScheme())) {
                    if (!url.startsWith("/")) {
                        uri = Uri.parse("//" + url);
                    }

                    if (RegexUtils.isIP(uri.getHost())) {
                        uriStr = uri.buildUpon().scheme("http").toString();
                    } else {
                        uriStr = uri.buildUpon().scheme("https").toString();
                    }
                }
                Glide.with(ctx).load(uriStr).into(target);
            }
        } catch (Exception e) {
        }
    }
}
