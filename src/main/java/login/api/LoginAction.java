/*
 * Declares the public entry points for opening login-related screens: plain and business login,
 * account settings pages, code verification and account deletion. In LoginActionImpl each method
 * starts an activity or web page. Where a listener is passed, it is stored in a shared registry so
 * the opened screen can report back.
 */
package login.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

/**
 * 登录外部对外接口
 */
public interface LoginAction {
    void startLoginSdk(Context context);

    void goToThirdPartySet(@NonNull Context context);

    void goToLogin(@NonNull Context context);

    /**
     * In LoginActionImpl the scene string is passed on as the reason to LoginOutManager.
     */
    void startLoginWithScene(Context context, String scene);

    /**
     * @param activity    启动的Activity实例
     * @param requestCode 启动的requestCode
     */
    @Deprecated
    void goToLoginForResult(@NonNull Activity activity, int requestCode);

    /**
     * @param fragment    启动的Fragment实例
     * @param requestCode 启动的requestCode
     */
    @Deprecated
    void goToLoginForResult(@NonNull Fragment fragment, int requestCode);

    void goToSetPassword(@NonNull Context context, LoginListeners.SetPasswordListener listener);

    void goToCancelAccount(@NonNull Context context, LoginListeners.CancelAccountListener listener);

    void goToSetPhone(@NonNull Context context, LoginListeners.SetPhoneListener listener);

    /**
     * desensitizedCell and encryptedCell are put on the launch intent as extras under their own
     * names.
     */
    void goToSetPhoneWithCell(@NonNull Context context, String desensitizedCell, String encryptedCell, LoginListeners.SetPhoneListener listener);

    void goToSetEmail(@NonNull Context context, LoginListeners.SetEmailListener listener);

    /**
     * 启动验证码验证页面
     *
     * @param context        启动的Context
     * @param cell           手机号码
     * @param configMap      初始参数
     * @param verifyListener 验证结果的回调
     */
    void goToVerifyCode(@NonNull Context context, String cell, Map<String, Object> configMap, LoginListeners.VerifyCodeListener verifyListener);

    void startBizLogin(Context context, int bizId);

    void openDeleteAccountPage(Activity context);
}
