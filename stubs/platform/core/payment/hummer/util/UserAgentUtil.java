/* Stand-in for the pay platform's user-agent helper (outside code by this product's maker): the
 * system's HTTP user agent with the app's package and version; an error's stack as text. */
package platform.core.payment.hummer.util;

import android.content.Context;
import android.util.Log;

import platform.foundation.app.info.AppInfoUtil;

public final class UserAgentUtil {

    private UserAgentUtil() {
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent", "");
        return context == null ? agent : agent + " " + context.getPackageName() + "/" + AppInfoUtil.getVersionName(context);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
