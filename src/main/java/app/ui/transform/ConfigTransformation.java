/*
 * Glide bitmap transformation that blurs each image through BlurUtils using an overlay color and
 * radius fixed at construction. One BlurParams object is shared across calls: transform writes the
 * source width and height into it, so the method is synchronized. If blurring throws, the
 * unblurred input is returned. The disk cache key, equals and hashCode all use only radius and
 * overlay color, so two instances with the same settings share cached results.
 */
package app.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import app.ui.blur.BlurParams;
import app.ui.blur.BlurUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class ConfigTransformation extends BitmapTransformation {


    public Context context;
    public BlurParams config;
    public static final String ID = "d.e.c.a.d.b";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public ConfigTransformation(Context context, @ColorInt int overlayColor, int radius) {
        // Keeping the application context means the transformation does not hold the context it
        // was given, which may be short-lived.
        this.context = context.getApplicationContext();
        config = new BlurParams();
        config.overlayColor = overlayColor;
        config.radius = radius;
    }

    @Override
    public synchronized Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Width and height are rewritten on every call because the shared config serves bitmaps of
        // any size.
        config.width = toTransform.getWidth();
        config.height = toTransform.getHeight();
        try {
            return BlurUtils.blurBitmapWithParams(context, toTransform, config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when blurring threw: the source bitmap is returned as it came in.
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes through putFloat as four bytes, and the overlay color as a four-byte
        // int, so either setting changes the key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(config.radius).array());
        messageDigest.update(ByteBuffer.allocate(4).putInt(config.overlayColor).array());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof ConfigTransformation) {
            ConfigTransformation other = (ConfigTransformation) o;
            // Width and height are left out of equality because they come from each input bitmap,
            // not from the settings.
            return config.radius == other.config.radius && config.overlayColor == other.config.overlayColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(Util.hashCode(ID.hashCode(), Util.hashCode(config.radius)), Util.hashCode(config.overlayColor));
    }

}
