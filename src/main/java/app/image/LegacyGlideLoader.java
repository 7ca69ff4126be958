/*
 * Builds a Glide request from loosely typed settings, using the Glide API that provides
 * DrawableRequestBuilder, loadFromMediaStore and DiskCacheStrategy.SOURCE. A Drawable source is
 * put on the view directly. Any other source picks a load overload by its runtime type. SOURCE
 * disk caching, the placeholder and the error image are then added before into.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

public class LegacyGlideLoader {

    public Context context = null;
    public ImageView target = null;
    public Object source = null;
    public Object placeholder = null;
    public Object error = null;

    public LegacyGlideLoader(Context context) {
        this.context = context;
    }

    public static LegacyGlideLoader with(Context context) {
        return new LegacyGlideLoader(context);
    }

    public LegacyGlideLoader setSource(Object source) {
        this.source = source;
        return this;
    }

    public LegacyGlideLoader setPlaceholder(Object placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public LegacyGlideLoader setError(Object error) {
        this.error = error;
        return this;
    }

    public void into(ImageView target) {
        this.target = target;
        load();
    }

    private void load() {
        // A Drawable skips Glide entirely, so no request is made and the placeholder, error and
        // caching settings are not applied. A null target throws here.
        if (source instanceof Drawable) {
            target.setImageDrawable((Drawable) source);
            return;
        }

        DrawableRequestBuilder requestBuilder = null;

        if (source instanceof String) {
            requestBuilder = Glide.with(context).load((String) source);
        } else if (source instanceof Integer) {
            requestBuilder = Glide.with(context).load((Integer) source);
        } else if (source instanceof Uri) {
            // A Uri goes through loadFromMediaStore rather than plain load.
            requestBuilder = Glide.with(context).loadFromMediaStore((Uri) source);
        } else if (source instanceof URL) {
            requestBuilder = Glide.with(context).load((URL) source);
        } else if (source instanceof Bitmap) {
            // There is no Bitmap overload here, so the bitmap is encoded in memory as PNG and
            // loaded as bytes. PNG is lossless, so the quality value of 100 does not change the
            // output.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ((Bitmap) source).compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            requestBuilder = Glide.with(context).load(byteArray);
        } else if (source instanceof File) {
            requestBuilder = Glide.with(context).load((File) source);
        } else if (source instanceof byte[]) {
            requestBuilder = Glide.with(context).load((byte[]) source);
        } else {
            requestBuilder = Glide.with(context).load(source);
        }

        if (requestBuilder != null) {
            // SOURCE caches the originally fetched data; this builder keeps its own type, so no
            // cast is needed.
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        if (requestBuilder != null) {
            if (placeholder instanceof Integer) {
                // The Integer is unboxed to the int resource-id overload, and the same rule
                // applies to the error image below.
                requestBuilder = requestBuilder.placeholder((Integer) placeholder);
            } else if (placeholder instanceof Drawable) {
                requestBuilder = requestBuilder.placeholder((Drawable) placeholder);
            }
        }

        if (requestBuilder != null) {
            if (error instanceof Integer) {
                requestBuilder = requestBuilder.error((Integer) error);
            } else if (error instanceof Drawable) {
                requestBuilder = requestBuilder.error((Drawable) error);
            }
        }

        if (requestBuilder != null) {
            requestBuilder.into(target);
        }
    }
}
