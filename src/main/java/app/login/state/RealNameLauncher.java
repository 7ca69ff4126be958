/*
 * Opens real-name and cell-verification web pages through UrlUtil. A volatile one-shot flag
 * records that such a page was opened so it can be checked later.
 */
package app.login.state;

import android.app.Activity;

import com.didi.one.unifylogin.login.R;

import app.login.net.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNameLauncher {
    // Set when a real-name page has been opened; cleared by takeRealNameFlag().
    public static volatile boolean realNameFlag;

    /**
     * Read-and-clear: after a page is opened this returns true once, then false until another page
     * opens.
     */
    public static boolean takeRealNameFlag() {
        if (realNameFlag) {
            realNameFlag = false;
            return true;
        }
        return false;
    }

    public static void openRealNameWeb(Activity activity, String url, String ticket, String extra, String phone) {
        Map<String, String> hashMap = new HashMap<>();
        // The page receives phone and ticket as its parameters.
        hashMap.put("phone", phone);
        hashMap.put("ticket", ticket);
        UrlUtil.openPage(activity, url, activity.getString(R.string.login_unify_real_name_web_title), hashMap, false);
        realNameFlag = true;
    }

    public static void openCellVerifyWeb(Activity activity, String cell, boolean encrypted) {
        Map<String, String> hashMap = new HashMap<>();
        // cell is always sent empty; the number travels only in one of the encrypted keys.
        hashMap.put("cell", "");
        if (encrypted) {
            // A cell that is already encrypted goes unchanged under encrypted_cell.
            hashMap.put("encrypted_cell", cell);
        } else {
            hashMap.put("encrypted_cell", "");
            try {
                // A plain cell is encrypted by PasswordEncryptHelper and URL-encoded as UTF-8
                // under cell_encrypted, while encrypted_cell is sent empty.
                hashMap.put("cell_encrypted", URLEncoder.encode(PasswordEncryptHelper.encrypt(activity, cell), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, cell_encrypted is left out and the page still opens.
                LoginLogger.log("cell_encrypted is error :" + e.getMessage());
                e.printStackTrace();
            }
        }
        // The target is the ServerConfig host, not a URL supplied by the caller.
        UrlUtil.openPage(activity, ServerConfig.getInstance().getHost(), activity.getString(R.string.login_unify_real_name_web_title), hashMap, true);
        realNameFlag = true;
    }

    public static void openUrl(Activity activity, String url) {
        UrlUtil.openPage(activity, url, null, null, false);
    }
}
