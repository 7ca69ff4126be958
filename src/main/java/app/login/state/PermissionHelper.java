/*
 * Asks for the permissions login needs, records denials, and decides whether a stored login is
 * older than two days. requestLoginPermissions filters the required list down to those not yet
 * granted and requests them with REQUEST_CODE_PERMISSIONS. The activity must pass its result to
 * onPermissionResult, which matches that code, stores the denial flag in LoginStore and tells the
 * kick listener which permissions were refused.
 */
package app.login.state;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static final int REQUEST_CODE_PERMISSIONS = 1001;
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, or two days, which fits in int arithmetic before
     * widening to long.
     */
    public static final long EXPIRE_INTERVAL_MS = 2 * 24 * 60 * 60 * 1000;

    public static List<String> permissionList;

    /**
     * 请求登录授权
     */
    public static void requestLoginPermissions(FragmentActivity activity) {
        List<String> permissions = new ArrayList<>();
        List<String> allPermissions = getRequiredPermissions();
        for (String permission : allPermissions) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(activity, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        // Nothing is requested when all permissions are granted or when LoginStore reports an
        // earlier request; the tracking event is sent only with an actual request.
        if (permissions.size() > 0) {
            if (!LoginStore.getInstance().isPermissionRequested()) {
                ActivityCompat.requestPermissions(activity,
                        permissions.toArray(new String[0]),
                        REQUEST_CODE_PERMISSIONS);
                new EventTracker("pas_login_authority_sw").send();
            }
        }
    }

    public static List<String> getRequiredPermissions(){
        // Built once and cached. On Android 9 (API 28) and below it holds READ_PHONE_STATE; above
        // that it stays empty, so no request is made there.
        if(permissionList == null ) {
            permissionList = new ArrayList<>();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        return permissionList;
    }

    /**
     * 登录态是否过期（超过2天）
     *
     * @return 返回true代表登录态已过期
     */
    public static boolean isLoginExpired() {
        return System.currentTimeMillis()
                - LoginStore.getInstance().getLastLoginTime()
                > EXPIRE_INTERVAL_MS;
    }

    public static void onPermissionResult(FragmentActivity context, int requestCode, String[] permissions, int[] grantResults) {
        List<String> results = new ArrayList<>();
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (permissions != null && grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // Guards against a result array longer than the permission array.
                        if (i < permissions.length) {
                            results.add(permissions[i]);
                        }
                    }
                }
                if (results.size() > 0) {
                    LoginStore.getInstance().setPermissionDenied(true);
                }
                if (LoginListenerRegistry.getKickListener() != null &&
                        results.size() > 0) {
                    LoginListenerRegistry.getKickListener().onPermissionsDenied(context, results);
                }

            }
        }
    }
}
