package shared.common.pay.qrcode.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Part of the wallet's payment-code module (outside code, written from its callers): the screen
 * showing a code is lit at full brightness, for the shop's scanner.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static void setBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(lp);
    }
}
