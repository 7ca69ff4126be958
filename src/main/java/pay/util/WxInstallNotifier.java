package pay.util;

import android.content.Context;
import android.widget.Toast;

import com.garmetro.garvilix.R;

/**
 * Tells the user that WeChat is not installed, when a WeChat step (pay, sign, business view) finds
 * it missing.
 */
public final class WxInstallNotifier {
    private WxInstallNotifier() {
    }

    public static void notifyNotInstalled(Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), R.string.pay_wechat_not_installed, Toast.LENGTH_SHORT).show();
    }
}
