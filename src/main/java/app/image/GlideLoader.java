/*
 * Builds one Glide request from loosely typed settings. The setters only store values, so into
 * must come last, and each into call builds a new request. into picks the load overload from the
 * runtime type of source. It then adds data disk caching and an optional placeholder and error
 * image before loading into the target view.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URL;

public class GlideLoader {

    public Context context = null;
    public ImageView target = null;
    public Object source = null;
    /**
     * The placeholder and error fields take effect only as an Integer resource id or a Drawable;
     * null or any other type is ignored.
     */
    public Object placeholder = null;
    public Object error = null;

    public GlideLoader(Context context) {
        this.context = context;
    }

    public static GlideLoader with(Context context) {
        return new GlideLoader(context);
    }

    public GlideLoader setSource(Object source) {
        this.source = source;
        return this;
    }

    public GlideLoader setPlaceholder(Object placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public GlideLoader setError(Object error) {
        this.error = error;
        return this;
    }

    public void into(ImageView target) {
        this.target = target;
        load();
    }

    private void load() {
        RequestBuilder requestBuilder = null;
        // The order of these checks picks the overload; for example, a File goes to load(File),
        // and a type that matches none of them, null included, falls through to load(Object).
        if (source instanceof String) {
            requestBuilder = Glide.with(context).load((String) source);
        } else if (source instanceof Integer) {
            requestBuilder = Glide.with(context).load((Integer) source);
        } else if (source instanceof Drawable) {
            requestBuilder = Glide.with(context).load((Drawable) source);
        } else if (source instanceof Bitmap) {
            requestBuilder = Glide.with(context).load((Bitmap) source);
        } else if (source instanceof Uri) {
            requestBuilder = Glide.with(context).load((Uri) source);
        } else if (source instanceof URL) {
            requestBuilder = Glide.with(context).load((URL) source);
        } else if (source instanceof File) {
            requestBuilder = Glide.with(context).load((File) source);
        } else if (source instanceof byte[]) {
            requestBuilder = Glide.with(context).load((byte[]) source);
        } else {
            requestBuilder = Glide.with(context).load(source);
        }

        if (requestBuilder != null) {
            // With the raw RequestBuilder type, the option methods return an erased type, hence
            // the cast back here and below. DATA caches the fetched source data on disk before it
            // is decoded.
            requestBuilder = (RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        if (requestBuilder != null) {
            if (placeholder instanceof Integer) {
                // The boxed value is unboxed and passed to placeholder(int) as a resource id.
                requestBuilder = (RequestBuilder) requestBuilder.placeholder(((Integer) placeholder).intValue());
            } else if (placeholder instanceof Drawable) {
                requestBuilder = (RequestBuilder) requestBuilder.placeholder((Drawable) placeholder);
            }
        }

        if (requestBuilder != null) {
            if (error instanceof Integer) {
                // The error image follows the same Integer-or-Drawable rule as the placeholder.
                requestBuilder = (RequestBuilder) requestBuilder.error(((Integer) error).intValue());
            } else if (error instanceof Drawable) {
                requestBuilder = (RequestBuilder) requestBuilder.error((Drawable) error);
            }
        }

        if (requestBuilder != null) {
            // Glide requires into to be called on the main thread, and the image itself is loaded
            // asynchronously.
            requestBuilder.into(target);
        }
    }
}
