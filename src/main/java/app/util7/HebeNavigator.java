/*
 * Starts the pay module's screens. The actual-pay and user-info activities are opened by Intent,
 * and web pages open in FusionWebActivity for face verification, password setup and free-password
 * setup. Each web flow first registers a ClosePageCallBack on the HebePay singleton and then opens
 * the page. When the page closes, the JSON handed to onClose becomes a success or cancel call on
 * the caller's typed callback.
 */
package app.util7;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.activity.HebeActualActivity;
import com.garmetro.finance.hebe.activity.HebeUserInfoActivity;

import org.json.JSONObject;

import app.normerix.pay.HebePay;

public class HebeNavigator {

    /**
     * The extras are keyed "biz_info" and "if_show_contrace" exactly as written; renaming a key
     * changes what the launched activity receives.
     */
    public static void startActualPayPage(final Activity activity, boolean supportContract, String bizInfo, final IHebeCallBack.FaceCallBack callBack) {
        Intent intent = new Intent(activity, HebeActualActivity.class);
        intent.putExtra("biz_info", bizInfo);
        intent.putExtra("if_show_contrace", supportContract);
        activity.startActivity(intent);
        // Registers the face callback on HebePay after the page has been launched.
        HebePay.getInstance().setFaceCallBack(callBack);
    }

    /**
     * Same as startActualPayPage, but the amount is also passed as a long extra under
     * "actual_amount".
     */
    public static void startActualPayPageWithAmount(final Activity activity, boolean supportContract, String bizInfo, long amount, final IHebeCallBack.FaceCallBack callBack) {
        Intent intent = new Intent(activity, HebeActualActivity.class);
        intent.putExtra("actual_amount", amount);
        intent.putExtra("biz_info", bizInfo);
        intent.putExtra("if_show_contrace", supportContract);
        activity.startActivity(intent);
        HebePay.getInstance().setFaceCallBack(callBack);
    }

    /**
     * 打开个人信息页面
     *
     * @param fromH5   从H5打开传true
     */
    public static void openUserInfoPage(Activity activity, boolean fromH5) {
        Intent intent = new Intent(activity, HebeUserInfoActivity.class);
        intent.putExtra("key_is_from_h5", fromH5);
        activity.startActivity(intent);
    }

    public static void startFaceVerify(final Activity activity, String url, final FaceCallback callback) {
        // When the activity is not available, nothing opens and no close callback is registered,
        // so the caller's callback is never called.
        if (!UrlBuilder.isAvailable(activity)) {
            return;
        }

        IHebeCallBack.ClosePageCallBack closePageCallBack = new IHebeCallBack.ClosePageCallBack() {
            @Override
            public void onClose(JSONObject jsonObject) {
                // With a null callback the page still opens, but its close is ignored.
                if (callback == null) {
                    return;
                }

                // A null object or a missing or empty "hebeFaceSessionId" counts as cancelled;
                // optString returns "" for a missing key, so both reach onFaceCancelled.
                if (jsonObject == null
                        || TextUtils.isEmpty(jsonObject.optString("hebeFaceSessionId"))) {
                    callback.onFaceCancelled();
                } else {
                    callback.onFaceSuccess(jsonObject.optString("hebeFaceSessionId"));
                }
            }
        };
        HebePay.getInstance().setClosePageCallBack(closePageCallBack);

        openWebPage(activity, url);
    }

    public static void startSetPassword(final Activity activity, String url, final SetPwdCallback callback) {
        if (!UrlBuilder.isAvailable(activity)) {
            return;
        }

        IHebeCallBack.ClosePageCallBack closePageCallBack = new IHebeCallBack.ClosePageCallBack() {
            @Override
            public void onClose(JSONObject jsonObject) {
                if (callback == null) {
                    return;
                }

                // Same rule as face verification, using the "hebePasswordSessionId" key.
                if (jsonObject == null
                        || TextUtils.isEmpty(jsonObject.optString("hebePasswordSessionId"))) {
                    callback.onSetPwdCancelled();
                } else {
                    callback.onSetPwdSuccess(jsonObject.optString("hebePasswordSessionId"));
                }
            }
        };
        HebePay.getInstance().setClosePageCallBack(closePageCallBack);

        openWebPage(activity, url);
    }

    public static void startFreePasswordSetup(final Activity activity, String url, final FreePwdCallback callback) {
        if (!UrlBuilder.isAvailable(activity)) {
            return;
        }

        IHebeCallBack.ClosePageCallBack closePageCallBack = new IHebeCallBack.ClosePageCallBack() {
            @Override
            public void onClose(JSONObject jsonObject) {
                if (callback == null) {
                    return;
                }

                // Only a status of exactly "1" counts as set; a missing or empty status, or any
                // other value such as "0", gives onFreePwdUnset.
                if (jsonObject == null
                        || TextUtils.isEmpty(jsonObject.optString("hebeCreateContractStatus"))) {
                    callback.onFreePwdUnset();
                } else {
                    if (TextUtils.equals("1", jsonObject.optString("hebeCreateContractStatus"))) {
                        callback.onFreePwdSet();
                    } else {
                        callback.onFreePwdUnset();
                    }
                }
            }
        };
        HebePay.getInstance().setClosePageCallBack(closePageCallBack);

        openWebPage(activity, url);
    }

    /**
     * Falls back to ActivityStack's top activity when the given one is not available. When neither
     * is available, the page is not opened and no error is raised.
     */
    public static void openWebPage(Activity activity, String url) {
        if (!UrlBuilder.isAvailable(activity)) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (!UrlBuilder.isAvailable(activity)) {
                return;
            }
        }

        Intent intent = new Intent(activity, FusionWebActivity.class);
        intent.putExtra("url", url);

        activity.startActivity(intent);
    }

    /**
     * onFaceSuccess receives the session id from the closed page; onFaceCancelled covers any close
     * without one.
     */
    public interface FaceCallback {
        void onFaceSuccess(String sessionId);
        void onFaceCancelled();
    }

    public interface SetPwdCallback {
        void onSetPwdSuccess(String sessionId);
        void onSetPwdCancelled();
    }

    /**
     * Neither method carries data; the choice follows only the contract status the page returns.
     */
    public interface FreePwdCallback {
        void onFreePwdSet();
        void onFreePwdUnset();
    }
}
