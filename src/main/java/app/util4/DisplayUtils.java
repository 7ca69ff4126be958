/*
 * Converts between dp and pixels using the application's display density, and reads the screen
 * size in pixels from the default display. The context comes from AppContext. Screen height and
 * width are measured on first request and kept in static fields.
 */
package app.util4;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import app.base.AppContext;

public class DisplayUtils {

    /**
     * dp2px
     */
    public static int dpToPx(float dpValue) {
        float value = dpValue;
        try {
            final float scale = AppContext.getInstance().getApplication().getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to nearest: at density 2.0, 10.3 dp gives 20.6
            // + 0.5 = 21.1, so 21. If reading the density fails, the unconverted dpValue is
            // truncated and returned.
            value = (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) value;
    }

    /**
     * dp2px via TypedValue.applyDimension
     */
    public static int spToPx(float spValue) {
        // Uses the dip unit, so the value is scaled by density like dpToPx, but truncated without
        // the 0.5 rounding: 10.3 at density 2.0 gives 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spValue,
                AppContext.getInstance().getApplication().getResources().getDisplayMetrics());
    }

    /**
     * px2dp
     */
    public static int pxToDp(float pxValue) {
        float value = pxValue;
        try {
            final float scale = AppContext.getInstance().getApplication().getResources().getDisplayMetrics().density;
            value = (pxValue / scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) value;
    }

    /**
     * get screen height pix
     */
    public static int screenHeight = 0;

    public static int getScreenHeight() {
        // Zero marks an unmeasured value, so the display is queried again on each call until a
        // non-zero height is stored.
        if (screenHeight != 0) {
            return screenHeight;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager) AppContext.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * get screen width pix
     */
    public static int screenWidth = 0;

    public static int getScreenWidth() {
        if (screenWidth != 0) {
            return screenWidth;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager) AppContext.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        return screenWidth;
    }

}
