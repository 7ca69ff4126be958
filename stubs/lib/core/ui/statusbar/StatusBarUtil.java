/*
 * Replacement of the outside status bar helper: colours the window's status bar and, for a light
 * bar, asks for dark icons (through its helper, the default implementation).
 */
package lib.core.ui.statusbar;

import android.app.Activity;
import android.view.WindowManager;

import app.util7.StatusBarHelper;
import lib.core.ui.statusbar.impl.DefaultStatusBarImpl;

public final class StatusBarUtil {
    private static final StatusBarHelper HELPER = new DefaultStatusBarImpl();

    private StatusBarUtil() {
    }

    /** The helper that sets the icon colour. */
    public static StatusBarHelper getHelper() {
        return HELPER;
    }

    public static void setStatusBar(Activity activity, boolean lightMode, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        setStatusBar(activity, lightMode);
    }

    /** Light mode (dark icons) or not, the colour left as it is. */
    public static void setStatusBar(Activity activity, boolean lightMode) {
        HELPER.setDarkMode(activity, lightMode);
    }

    public static void setStatusBarColor(Activity activity, boolean lightMode, int color) {
        setStatusBar(activity, lightMode, color);
    }

    public static void setStatusBarWithColor(Activity activity, boolean lightMode, int color) {
        setStatusBar(activity, lightMode, color);
    }

    public static void setStatusBarMode(Activity activity, boolean lightMode) {
        setStatusBar(activity, lightMode);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        setStatusBar(activity, dark);
    }
}
