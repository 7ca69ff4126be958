/*
 * Runs WeChat signing in two steps: sign records the listener and app id and asks the channel
 * manager for a sign result, passing the bind type, the sign scene and, for one bind type, the app
 * id. WeChatSignCallback then calls handleSignResult, which registers the WeChat API and opens
 * WeChat with the returned sign URL. The outcome comes from returning to the app: waitingForResume
 * is set before leaving, and the next onActivityResume clears it and reports success. A missing
 * WeChat reports -7 and a too-old version reports -8, each clearing the flag first.
 */
package pay.sign.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;

import app.pay.sdk.thirdparty.api.PayApiFactory;
import pay.api.PayService;
import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;

public class WeChatSignChannel extends BaseSignFlow implements SignFlow {

    public boolean waitingForResume = false;

    public PayService payService;

    public String appId;

    public WeChatSignChannel(Context context) {
        super(context);
        channelCode = 133;
    }

    @Override
    public void onActivityResume() {
        if (waitingForResume) {
            waitingForResume = false;
            notifySuccess();
        }
    }

    @Override
    public void onSignFinished(int stateCode) {

    }

    @Override
    public void release() {
        super.release();
        // payService exists only once a sign result has arrived, so a release before that skips
        // unregistering.
        if (payService != null) {
            payService.unregisterApp();
        }
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam param, SignCompleteListener listener) {
        this.listener = listener;
        appId = TextUtils.isEmpty(param.appId) ? "YOUR_WECHAT_APP_ID" : param.appId;
        // Only bind type 13 sends the app id along with the request.
        String preAppId = null;
        if (param.bindType == 13) {
            preAppId = appId;
        }
        channelManager.requestSign(param.channelId, param.bindType, preAppId, null, param.signScene, new WeChatSignCallback(this));
    }

    public static void handleSignResult(WeChatSignChannel channel, SignResult result) {
        channel.startWeChatSign(result);
    }

    private void startWeChatSign(@NonNull SignResult result) {
        // Set before the checks; each early return below clears it, so a later resume does not
        // report success for a sign that never started.
        waitingForResume = true;
        payService = PayApiFactory.createWxApi(context);
        payService.registerApp(appId);
        if (!payService.isInstalled()) {
            waitingForResume = false;
            notifyFailure(-7,
                    context.getString(R.string.paymethod_dialog_wexin_not_install));
            return;
        }
        // The version is checked only after the install check passes, so a missing app always
        // reports -7 rather than -8.
        if (!payService.isVersionSupported()) {
            waitingForResume = false;
            notifyFailure(-8,
                    context.getString(R.string.paymethod_dialog_wexin_version_low));
            return;
        }
        payService.startSign(result.newSignUrl);
    }

}
