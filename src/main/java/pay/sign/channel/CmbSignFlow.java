/*
 * Runs the CMB password-free signing. sign keeps the fragment, listener and params and requests a
 * sign URL. CmbSignCallback passes the SignResult to startCmbSign, which dispatches a CmbSignTask
 * that opens the action sheet with request code 136. The outcome comes back through onResultCode.
 */
package pay.sign.channel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;

import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;
import app.pay.sdk.thirdparty.api.PayApiFactory;

/**
 * <p>
 * 招商免密签约流程
 */
public class CmbSignFlow extends BaseSignFlow implements SignFlow {

    public Fragment fragment;
    public SignParam signParam;

    public CmbSignFlow(Context context) {
        super(context);
        channelCode = 136;
    }

    @Override
    public void onResultCode(int code) {
        if (code == 2) {
            // Code 2 finishes with signParam.cmbParam, not 0, as the status-query state. signParam
            // is set only in sign, so sign must run first.
            finishWithCode(signParam.cmbParam);
        } else if (code == 1) {
            // Code 1 reports -1 with a prompt string; any other code reports -2 with an empty
            // message.
            notifyFailure(-1, context.getString(R.string.paymethod_dialog_whether_continue_sign));
        } else {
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
        this.signParam = signParam;
        channelManager.requestSignUrl(signParam.channelId, signParam.bindType, new CmbSignCallback(this));
    }

    public static void deliverSignResult(CmbSignFlow flow, SignResult result) {
        flow.startCmbSign(result);
    }

    public static Fragment getFragment(CmbSignFlow flow) {
        // Gives CmbSignTask access to the fragment stored by sign; it is null if sign has not run.
        return flow.fragment;
    }

    private void startCmbSign(@NonNull SignResult result) {
        PayApiFactory.getCmbSignDispatcher().dispatch(new CmbSignTask(this, result));
    }
}
