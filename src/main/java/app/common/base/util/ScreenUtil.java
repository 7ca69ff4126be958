package app.common.base.util;

import app.util4.DisplayUtils;

/**
 * Screen sizes for the car-use views, in pixels, measured by the app's display helper.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int dp2px(float dp) {
        return DisplayUtils.dpToPx(dp);
    }
}
