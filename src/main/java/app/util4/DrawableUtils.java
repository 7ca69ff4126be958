/*
 * Recolors a GradientDrawable from a color string and leaves any other drawable untouched.
 */
package app.util4;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * GradientDrawable 背景颜色
     *
     * @param backgroundColor #AARRGGBB/#RRGGBB/#RGB
     */
    public static void setBackgroundColor(Drawable background, String backgroundColor) {
        if (background == null) {
            return;
        }

        if (!(background instanceof GradientDrawable)) {
            return;
        }
        try {
            // Color.parseColor throws on a malformed string; the catch leaves the drawable's color
            // as it was.
            int color = Color.parseColor(backgroundColor);
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            // mutate() gives this drawable its own state, so the new color does not spread to
            // other drawables built from the same resource.
            gradientDrawable.mutate();
            gradientDrawable.setColor(color);
        } catch (Exception ignored) {
        }

    }

}
