/*
 * Runs H5 signing. sign requests a sign URL, and WebSignCallback passes the result to
 * startSignTask. startSignTask dispatches a WebSignOpenTask to open the action sheet. The page
 * result comes back through onResultCode.
 */
package pay.sign.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;

import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;
import app.pay.sdk.thirdparty.api.PayApiFactory;

public class WebViewSignFlow extends BaseSignFlow implements SignFlow {

    public Fragment fragment;

    public WebViewSignFlow(Context context) {
        super(context);
        channelCode = 162;
    }

    @Override
    public void onResultCode(int resultCode) {

        // RESULT_OK finishes with code 0 and a status query, RESULT_CANCELED reports -2, and any
        // other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            notifySuccess();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            notifyFailure(-2, "");
        }
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        channelManager.requestSignUrl(signParam.channelId, signParam.bindType, new WebSignCallback(this));
    }

    public static void deliverSignResult(WebViewSignFlow flow, SignResult result) {
        flow.startSignTask(result);
    }

    public static Fragment getFragment(WebViewSignFlow flow) {
        // Lets WebSignOpenTask read the fragment set in sign; it is null until sign has run.
        return flow.fragment;
    }

    private void startSignTask(@NonNull SignResult result) {
        PayApiFactory.getWebSignDispatcher().dispatch(new WebSignOpenTask(this, result));
    }
}
