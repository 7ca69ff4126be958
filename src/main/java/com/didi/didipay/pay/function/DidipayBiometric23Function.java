/*
 * Runs a fingerprint check through the Android 6.0 (API 23) FingerprintManager and turns each
 * system callback into a DidipayBiometricVerifyCallBack call. Create the object, call
 * authenticate() to start a session, and call cancel() to stop it. The callback receives onMessage
 * for cancel, error and help text, onFailed for a rejected finger, onSuccess for a match, and
 * goToPwd when the error handler reaches its lockout case.
 */
package com.didi.didipay.pay.function;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;

import com.didi.didipay.R;

import base.log.core.impl.api.LogHelper;
import base.util.app.info.AppInfoUtil;

/**
 * on 6.0
 */

public class DidipayBiometric23Function implements DidipayFingerVerify {
    public static final String TAG = "DidipayBiometric23Function";
    public CancellationSignal cancellationSignal;
    public DidipayBiometricVerifyCallBack callBack;
    /**
     * The context is kept so that localized strings can be looked up when callbacks fire.
     */
    public Context context;

    public FingerprintManager fingerprintManager;
    public DidipayBiometric23Function(Context context,DidipayBiometricVerifyCallBack verifyCallBack) {
        this.context = context;
        // Below API 23 both fingerprintManager and callBack stay null, so authenticate() returns
        // at once and no callback is ever made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
            callBack = verifyCallBack;
        }
    }

    @Override
    public void authenticate() {
        if (Build.VERSION.SDK_INT < 23 || fingerprintManager == null) {
            return;
        }
        try {
            // A new signal is made on every call and replaces the field, so cancel() reaches only
            // the most recent session.
            cancellationSignal = new CancellationSignal();
            cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                @Override
                public void onCancel() {
                    if (callBack!=null){
                        callBack.onMessage(context.getString(R.string.didipay_auth_cancel));
                    }
                }
            });
            // The crypto object is null and the flags are 0, so this is a plain fingerprint check
            // with no key bound to it; the null handler makes the framework use the main looper
            // for callbacks.
            fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    if (callBack != null) {
                        // Removes every full-width ideographic full stop (U+3002), so "已锁定。" is
                        // passed on as "已锁定".
                        String errorMsg = String.valueOf(errString).replace("\u3002", ""); //过滤错误提示中的句号。
                        callBack.onMessage(errorMsg);
                    }
                    // handleError runs even when callBack is null, so AppInfoUtil.onAuthError is
                    // still called.
                    handleError(errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    LogHelper.tag(TAG).info("onAuthenticationFailed");
                    if (callBack != null){
                        callBack.onFailed(context.getString(R.string.didipay_auth_failed));
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    super.onAuthenticationHelp(helpCode, helpString);
                    // Empty or null help text is dropped, so onMessage never receives a blank
                    // string from here.
                    if (callBack != null && !TextUtils.isEmpty(helpString)) {
                        String helpMsg = String.valueOf(helpString).replace("\u3002", "");
                        callBack.onMessage(helpMsg);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    if (callBack!=null){
                        callBack.onSuccess();
                    }
                }
            },null);
        } catch (Exception e) {
            // If setup throws, the exception is only printed and no callback fires, so the caller
            // gets no result for this attempt.
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        // Calling this before authenticate() does nothing; after it, the cancel listener sends the
        // cancel message to onMessage.
        if (cancellationSignal!=null){
            cancellationSignal.cancel();
        }
    }


    // 处理认证错误，被锁定时跳转密码界面
    private void handleError(int errorCode, CharSequence errString) {
        AppInfoUtil.onAuthError();
        // AppInfoUtil.onAuthError has already run for every code, so the default branch adds
        // nothing further.
        switch (errorCode) {
            //锁定用户切到密码界面
            case 7:
                if (callBack != null) {
                    callBack.goToPwd();
                }
                break;
            default:
                break;
        }
    }
}
