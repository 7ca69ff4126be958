/*
 * Starts switch requests and builds their query string. The network work runs in
 * CubeRequestThread, which takes SWITCH_PATH, the status codes and getQuery from here.
 */
package app.update.request;

import android.content.Context;

import app.upgrade.util.SdkUtils;

public class CubeRequester  {
    public static final String logTag = "UpgradeSDK_Cube";
    static final String SWITCH_PATH = "/muse/update/switch";

    static final int STATUS_SUCCESS = 1;
    static final int STATUS_FAILED = 2;

    public interface CubeCallback {
        void onSuccess(int status, int versionId);
        void onFailed(int code);
    }

    static String getQuery(Context context) {
        return buildQuery(context);
    }

    private static String buildQuery(Context context) {
        // A null context gives an empty query, so the request is sent to the bare switch path.
        if (context == null) {
            return "";
        }
        int versionCode = SdkUtils.getCoreCount();
        String versionName = SdkUtils.getOsName();
        String uuid = SdkUtils.getUuid();
        // With getCoreCount() 8, getOsName() "X" and getUuid() "U", this yields
        // "?version_code=8&version=X&app_name=U&os_type=android".
        return  "?version_code="+ versionCode +"&version="+
                versionName+"&app_name="+ uuid+"&os_type=android";
    }

    public static void requestSwitch(final Context context, final CubeCallback callback) {
        CubeRequestThread requestThread = new CubeRequestThread(
                "CubeRequester request", context, callback);
        requestThread.start();
    }

}
