package app.util7;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles an activity's status bar. Implementations set the colour of its icons and text
 * (setDarkMode); the static helpers set its background colour and light mode.
 */
public interface StatusBarHelper {

    /** Dark icons and text on the status bar when darkStatusBar, else light ones. */
    void setDarkMode(Activity activity, boolean darkStatusBar);

    /**
     * Colours the status bar; alpha (0 to 255) darkens the colour, 0 leaves it as it is.
     */
    static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /** Back to the status bar colour of the activity's theme. */
    static void setDefaultColor(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        setColor(activity, color, 0);
    }

    /** A light status bar has dark icons and text. */
    static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
