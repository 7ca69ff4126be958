package app.ui.blur;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Helpers of the blur builders: the size check before a bitmap is made, and the blurred
 * drawable shown on its view, faded in.
 */
public final class BlurHelper {

    private BlurHelper() {
    }

    /** True when any size is not positive: no bitmap can be made from it. */
    public static boolean containsInvalid(int[] sizes) {
        for (int size : sizes) {
            if (size <= 0) {
                return true;
            }
        }
        return false;
    }

    public static void setDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void fadeIn(View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
