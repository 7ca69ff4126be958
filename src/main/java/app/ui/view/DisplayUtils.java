/*
 * Converts between dp, sp and pixels with the display density of the given context and reads the
 * screen size from the window manager. Screen width and height are cached in static fields, where
 * 0 means not yet measured.
 */
package app.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        try {
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
            // is 27.5 + 0.5, giving 28; if reading the density throws, the dp value is returned
            // unconverted.
            return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) dpValue;
        }
    }

    public static int dipToPx(Context context, float dip) {
        // Unlike dp2px this truncates, so 10dp at density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 像素转dp
     */
    public static int px2dp(Context context, float pxValue) {
        try {
            // Same rounding as dp2px in reverse, e.g. 100px at density 2.75 is 36.4 + 0.5, giving
            // 36.
            return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) pxValue;
        }
    }

    /**
     * Once set, later calls return this value even if the window size changes, e.g. after
     * rotation.
     */
    public static int screenWidth;
    public static int getScreenWidth(Context context) {
        if (screenWidth != 0) {
            return screenWidth;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        return screenWidth;
    }

    /**
     * 将sp转换为px
     *
     * @param spValue sp值
     */
    public static int sp2px(Context context, int spValue) {
        final float fontScale = getScaledDensity(context);
        // scaledDensity includes the user's font scale, so 14sp at 2.625 gives 36.75 + 0.5,
        // truncated to 37.
        return (int) (spValue * fontScale + 0.5);
    }


    public static float getScaledDensity(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.scaledDensity;


    }

    /**
     * Cached the same way as screenWidth.
     */
    public static int screenHeight;

    public static int getScreenHeight(Context mContext) {

        if(screenHeight !=0) return screenHeight;

        DisplayMetrics displayMetrics = new DisplayMetrics();

        WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        return screenHeight;
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Goes through the application context's window manager and is measured again on every
        // call.
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

}
