/*
 * Runs QQ signing in two steps: sign stores the listener and app id and asks the channel manager
 * for a sign result, whose callback calls handleSignResult to open QQ with the returned sign URL.
 * Success is not read from QQ; instead waitingForResume is set before leaving, and the next
 * onActivityResume reports success. If QQ is not installed, the flag is cleared and failure -9 is
 * reported with a localized message. release unregisters the QQ API when one was created.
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
import pay.api.QQPayChannel;
import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;

public class QqSignChannel extends BaseSignFlow implements SignFlow {

    public boolean waitingForResume = false;

    public String appId;

    public QQPayChannel qqApi;

    public QqSignChannel(Context context) {
        super(context);
        channelCode = 144;
    }

    @Override
    public void onActivityResume() {
        if (waitingForResume) {
            waitingForResume = false;
            // The flag reset makes sure only the first resume after the hand-off reports success.
            notifySuccess();
        }
    }

    @Override
    public void onSignFinished(int stateCode) {

    }

    @Override
    public void release() {
        super.release();
        if (qqApi != null) {
            qqApi.unregisterApp();
        }
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam param, SignCompleteListener listener) {
        this.listener = listener;
        // An empty appId in the param falls back to a fixed default string.
        appId = TextUtils.isEmpty(param.appId) ? "YOUR_QQ_APP_ID" : param.appId;
        channelManager.requestSign(param.channelId, param.bindType, new QqSignCallback(this));
    }

    public static void handleSignResult(QqSignChannel channel, SignResult result) {
        channel.startQqSign(result);
    }

    private void startQqSign(@NonNull SignResult result) {
        // Set before the install check, so every early return below must clear it or the next
        // resume would report success.
        waitingForResume = true;
        qqApi = PayApiFactory.createQqApi(context);
        qqApi.registerApp(appId);
        if (!qqApi.isInstalled()) {
            waitingForResume = false;
            notifyFailure(-9,
                    context.getString(R.string.paymethod_dialog_qq_not_install));
            return;
        }
        qqApi.startSign(context, result.newSignUrl);
    }

}
