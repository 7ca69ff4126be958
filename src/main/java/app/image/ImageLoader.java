/*
 * Front end that chooses between GlideLoader and LegacyGlideLoader at run time. Typed setters
 * store the source, placeholder and error. into then tries one loader and, if that throws, tries
 * the other. The static useLegacy flag is shared by every instance, so after a fallback succeeds,
 * later calls from any instance try the loader that just worked first.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.net.URL;

/**
 * 图片加载入口，按可用的 Glide 版本选择加载方式
 */
public final class ImageLoader {

    // 为 true 时优先使用新版 Glide 加载，失败后改用旧版
    public static boolean useLegacy = true;

    /**
     * Each field holds whatever the last setter stored; a null placeholder or error means none is
     * applied.
     */
    public Context context = null;
    public ImageView target = null;
    public Object source = null;
    public Object placeholder = null;
    public Object error = null;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * The int is boxed to an Integer, which both loaders pass to Glide's Integer load as a
     * resource id.
     */
    public ImageLoader setSource(int source) {
        this.source = source;
        return this;
    }

    public ImageLoader setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageLoader setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * LegacyGlideLoader puts a Drawable source straight onto the view, skipping placeholder and
     * error.
     */
    public ImageLoader setSource(Drawable source) {
        this.source = source;
        return this;
    }
    public ImageLoader setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * GlideLoader passes a Bitmap to Glide as it is, while LegacyGlideLoader first encodes it to
     * PNG bytes.
     */
    public ImageLoader setSource(Bitmap source) {
        this.source = source;
        return this;
    }

    /**
     * LegacyGlideLoader loads a Uri through loadFromMediaStore rather than plain load.
     */
    public ImageLoader setSource(Uri source) {
        this.source = source;
        return this;
    }

    public ImageLoader setSource(URL source) {
        this.source = source;
        return this;
    }

    public ImageLoader setSource(File source) {
        this.source = source;
        return this;
    }

    /**
     * Accepts any type; a type that neither loader matches goes to Glide's load(Object).
     */
    @Deprecated
    public ImageLoader setSource(Object source) {
        this.source = source;
        return this;
    }

    public ImageLoader setError(int error) {
        this.error = error;
        return this;
    }
    public ImageLoader setError(Drawable error) {
        this.error = error;
        return this;
    }

    public void into(ImageView target) {
        this.target = target;
        if (useLegacy) {
            // Catching Throwable means errors as well as exceptions trigger the fallback,
            // including linkage errors raised when a Glide API a loader uses is absent.
            try {
                loadWithNewGlide();
            } catch (Throwable e) {
                // The flag changes only when the fallback succeeds. If both loaders throw, the
                // error is swallowed, nothing is loaded and the flag stays as it was.
                try {
                    loadWithLegacyGlide();
                    useLegacy = false;
                } catch (Throwable e1) { }
            }
        } else {
            try {
                loadWithLegacyGlide();
            } catch (Throwable e) {
                // This mirrors the branch above: a successful fallback to GlideLoader sets the
                // flag back to true.
                try {
                    loadWithNewGlide();
                    useLegacy = true;
                } catch (Throwable e1) { }
            }
        }
    }

    private void loadWithNewGlide() {
        GlideLoader.with(context).setSource(source).setPlaceholder(placeholder).setError(error).into(target);
    }

    private void loadWithLegacyGlide() {
        LegacyGlideLoader.with(context).setSource(source).setPlaceholder(placeholder).setError(error).into(target);
    }
}
