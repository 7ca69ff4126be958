/*
 * Implements LoginAction by launching the login SDK's activities and one web page. Most methods
 * build an Intent, add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and start it.
 * The listener argument is then saved in the app-level LoginListenerRegistry, and the plain login
 * paths reset the business id in LoginStore to -1. Login-state checks go through
 * LoginManager.getUserInfo(), and the class is registered for LoginAction through @AutoRegister.
 */
package login.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.listener.LoginListeners;

import app.factories.annotation.AutoRegister;
import app.login.listener.LoginListenerRegistry;
import app.login.service.LoginOutManager;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.state.UrlUtil;
import app.login.store.LoginStore;

import java.util.Map;

/**
 * 对外部提供登录接入能力
 */
@AutoRegister(LoginAction.class)
public class LoginActionImpl implements LoginAction {
    public static final String TAG = "LoginActionApi";

    @Override
    public void startLoginSdk(Context context) {
        // Triggers LoginOutManager.loginOut with the given context; startLoginWithScene does the
        // same and also passes a reason.
        new LoginOutManager().loginOut(context);
    }

    @Override
    public void goToThirdPartySet(@NonNull Context context) {
        startActivity(context, ThirdPartySetActivity.class);
    }

    @Override
    public void goToLogin(@NonNull Context context) {
        LoginLogger.info(TAG, "go2Login ,cur state :" + LoginManager.getUserInfo().isLoggedIn());
        // Resets the business id to -1 so that a value left in the shared store by startBizLogin
        // does not apply to this plain login; the for-result variants do the same.
        LoginStore.getInstance().setBizId(-1);
        startActivity(context, OneLoginActivity.class);
    }

    @Override
    public void startLoginWithScene(Context context, String scene) {
        new LoginOutManager().loginOutWithReason(context, scene);
    }

    @Override
    public void goToLoginForResult(@NonNull Activity activity, int reqCode) {
        LoginLogger.info(TAG, "go2Login reqCode is :" + reqCode + " ,cur state :" + LoginManager.getUserInfo().isLoggedIn());
        LoginStore.getInstance().setBizId(-1);
        // The started activity reports back to the caller's onActivityResult with this request
        // code.
        activity.startActivityForResult(new Intent(activity, OneLoginActivity.class), reqCode);
    }

    @Override
    public void goToLoginForResult(@NonNull Fragment fragment, int reqCode) {
        LoginLogger.info(TAG, "go2Login reqCode is :" + reqCode + " ,cur state :" + LoginManager.getUserInfo().isLoggedIn());
        LoginStore.getInstance().setBizId(-1);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), OneLoginActivity.class), reqCode);
    }

    @Override
    public void goToSetPassword(@NonNull Context context, LoginListeners.SetPasswordListener listener) {
        startActivity(context, SetPwdActivity.class);
        LoginListenerRegistry.setThirdListener(listener);
    }

    @Override
    public void goToCancelAccount(@NonNull Context context, LoginListeners.CancelAccountListener listener) {
        startActivity(context, CancelActivity.class);
        LoginListenerRegistry.setOnekeyListener(listener);
    }

    @Override
    public void goToSetPhone(@NonNull Context context, LoginListeners.SetPhoneListener listener) {
        // When the user is logged out, this opens the login page instead and returns, so the
        // set-phone screen is not shown and the listener is never registered.
        if (!LoginManager.getUserInfo().isLoggedIn()) {
            LoginManager.getLoginAction().goToLogin(context);
            return;
        }
        startActivity(context, SetPhoneActivity.class);
        LoginListenerRegistry.setScanListener(listener);
    }

    @Override
    public void goToSetPhoneWithCell(@NonNull Context context, String desensitizedCell, String encryptedCell,
                                     LoginListeners.SetPhoneListener listener) {
        // Builds the intent directly rather than through startActivity so the two cell values can
        // be attached as extras. The listener is registered with the same setter as goToSetPhone,
        // and no login check is made here.
        Intent intent = new Intent(context, SetPhoneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("desensitizedCell", desensitizedCell);
        intent.putExtra("encryptedCell", encryptedCell);
        context.startActivity(intent);
        LoginListenerRegistry.setScanListener(listener);
    }

    /**
     * Shared launcher for most methods. Android requires FLAG_ACTIVITY_NEW_TASK when an activity
     * is started from a non-Activity context such as the application context, so the flag is added
     * only in that case.
     */
    private void startActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LoginLogger.debug(TAG, "start activity ：" + activity.getName());
        context.startActivity(intent);
    }

    @Override
    public void goToSetEmail(@NonNull Context context, LoginListeners.SetEmailListener listener) {
        Intent intent = new Intent(context, SetEmailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        LoginListenerRegistry.setUpgradeListener(listener);
    }

    @Override
    public void goToVerifyCode(@NonNull Context context, String cell, Map<String, Object> configMap,
                               LoginListeners.VerifyCodeListener verifyCodeIdentifyListener) {
        // The listener, the cell number and the tracking extras are all stored before the activity
        // is started, so they are in place when the verification screen is created.
        LoginListenerRegistry.setCaptchaListener(verifyCodeIdentifyListener);
        LoginCellHelper.setCell(cell);
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        EventTracker.setExtraParams(configMap);
        context.startActivity(intent);
    }

    /**
     * 业务线登录态鉴权
     * 未登录时打开登录页，已登录但业务线未授权时打开授权页
     *
     * @param context
     * @param bizId   业务线ID
     */
    @Override
    public void startBizLogin(Context context, int bizId) {
        LoginLogger.log("startBizLogin bizId:" + bizId);
        // The id is stored first in every case, even when no screen is opened. For example, with
        // bizId 7: if the user is logged out, the login page opens; if logged in but not
        // authorized for 7, the authorization page opens; if logged in and already authorized, 7
        // is stored and nothing opens.
        LoginStore.getInstance().setBizId(bizId);
        if (!LoginManager.getUserInfo().isLoggedIn()) {
            LoginLogger.log("startBizLogin login activity");
            startActivity(context, OneLoginActivity.class);
        } else {
            if (!LoginManager.getUserInfo().isBizAuthorized(bizId)) {
                LoginLogger.log("startBizLogin BizAuthor activity");
                startActivity(context, BizAuthorActivity.class);
            }
        }
    }

    @Override
    public void openDeleteAccountPage(Activity activity) {
        LoginLogger.log("go2DeleteAccount open h5");
        // Opens a fixed account-deletion web page through UrlUtil.openPage.
        UrlUtil.openPage(activity, "https://page.login.example/common/account-delete-prd/index.html#/",
                null, null, true);
    }
}
