/*
 * Runs WeChat password-free signing. sign stores the listener and params, resolves the app id and
 * requests sign info. WechatSignCallback passes the result to startWechatSign, which registers the
 * WeChat API, checks install and version, and opens the business view with the sign URL. Success
 * is inferred on the next activity resume, finishing with signParam.signScene as the status-query
 * parameter. release also unregisters the WeChat API once it has been created.
 */
package pay.sign.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;

import app.device.DeviceInfo;
import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;
import app.pay.sdk.thirdparty.api.PayApiFactory;
import pay.api.PayService;

public class WechatSignFlow extends BaseSignFlow implements SignFlow {

    /**
     * Set in sign; used as the registration id and, for bind type 13, in the sign-info request.
     */
    public String resolvedAppId;
    public Context context2;
    public PayService wechatApi;
    public SignParam signParam;
    /**
     * True from startWechatSign until the next resume. It is reset at once when the install or
     * version check fails.
     */
    public boolean awaitingReturn = false;

    public WechatSignFlow(Context context) {
        super(context);
        context2 = context;
        channelCode = 194;
    }

    @Override
    public void onResultCode(int resultCode) {
    }

    @Override
    public void onActivityResume() {
        if (awaitingReturn) {
            awaitingReturn = false;
            // signParam is set only in sign, which runs before this flag can become true.
            finishWithMessage(0, signParam.signScene);
        }
    }

    @Override
    public void release() {
        super.release();
        if (wechatApi != null) {
            wechatApi.unregisterApp();
        }
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener) {
        this.listener = listener;
        this.signParam = signParam;
        resolvedAppId = resolveAppId(signParam.appId);

        String openId = null;
        // Bind type 13 sends the resolved app id as the third request argument; other types send
        // null.
        if (signParam.bindType == 13) {
            openId = resolvedAppId;
        }
        channelManager.requestSignInfo(signParam.channelId, signParam.bindType, openId, null,
                signParam.signScene, new WechatSignCallback(this));
    }

    private String resolveAppId(String appId) {
        // A null or empty appId yields an empty string on every branch, and a non-empty appId is
        // returned unchanged.
        if (TextUtils.isEmpty(appId)) {
            if (this.context2 != null) {
                if (!TextUtils.isEmpty(DeviceInfo.getPackageName(this.context2))) {
                    if (!"com.didi.mini.passenger".equals(DeviceInfo.getPackageName(this.context2))) {
                        return "";
                    }
                    return "";
                }
            }
            return "";
        }
        return appId;
    }

    public static void deliverSignResult(WechatSignFlow flow, SignResult result) {
        flow.startWechatSign(result);
    }

    private void startWechatSign(@NonNull SignResult result) {
        awaitingReturn = true;
        wechatApi = PayApiFactory.getWechatApi(context);
        // Registration happens before the install check, so the API stays registered on the -7 and
        // -8 paths until release.
        wechatApi.registerApp(resolvedAppId);
        if (!wechatApi.isAppInstalled()) {
            awaitingReturn = false;
            notifyFailure(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
            return;
        }

        if (!wechatApi.isVersionSupported()) {
            awaitingReturn = false;
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
            return;
        }
        // The business type passed with the sign URL is the fixed string wxpayScoreEnable.
        wechatApi.openBusinessView("wxpayScoreEnable", result.newSignUrl);
    }
}
