/*
 * Converts dp values to whole pixels using the display density from the context's resources, and
 * reports the display width and height in pixels. The five alias methods delegate to dpToPx, so
 * they all round the same way.
 */
package ui.text.filter;

import android.content.Context;
import android.util.DisplayMetrics;

/** Turns dp into pixels for the screen's density, and gives the screen's size in pixels. */
public final class DensityUtils {
    private DensityUtils() {}

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp. At
        // density 1.5, 10 dp gives 15.0 + 0.5, which becomes 15, and 10.5 dp gives 15.75 + 0.5,
        // which becomes 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) { return dpToPx(context, dp); }
    public static int dip2px(Context context, float dp) { return dpToPx(context, dp); }
    public static int dp2px(Context context, float dp) { return dpToPx(context, dp); }
    public static int convertDpToPx(Context context, float dp) { return dpToPx(context, dp); }
    public static int toPx(Context context, float dp) { return dpToPx(context, dp); }

    /**
     * Both sizes come from the current display metrics, so they can change when the configuration
     * changes.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
