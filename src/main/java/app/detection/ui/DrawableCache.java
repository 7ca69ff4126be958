/*
 * Sets view backgrounds from drawable resources. From Android O on it calls setBackgroundResource
 * directly. Before O it loads each id once into a static SparseArray and builds a new Drawable for
 * each view from the cached one. clearCache empties and drops that map before O, so the next
 * lookup reloads from resources.
 */
package app.detection.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Caches background drawables by resource id on versions before Android O.
 */
public class DrawableCache {

    /**
     * Created lazily and shared; each view gets its own Drawable built from the cached state.
     */
    public static SparseArray<Drawable> drawables;

    public static void setBackground(@NonNull View view, @DrawableRes int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setBackgroundResource(resId);
        } else {
            Drawable drawable = getCachedDrawable(view.getContext(), resId);
            Drawable.ConstantState state = drawable.getConstantState();
            // A drawable without constant state cannot be copied, so that case loads a fresh
            // instance from resources rather than sharing the cached object between views.
            view.setBackgroundDrawable(state != null ? state.newDrawable(view.getResources())
                    : view.getResources().getDrawable(resId));
        }
    }

    @NonNull
    public static Drawable getCachedDrawable(Context context, @DrawableRes int resId) {
        if (drawables == null) {
            drawables = new SparseArray<>();
        }
        Drawable drawable = drawables.get(resId);
        // A miss loads through the context's resources and stores the result. A hit returns the
        // same shared object, so callers should copy it before use, as setBackground does.
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId);
            drawables.put(resId, drawable);
        }
        return drawable;
    }

    public static void clearCache() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        if (drawables != null) {
            drawables.clear();
            drawables = null;
        }
    }
}
