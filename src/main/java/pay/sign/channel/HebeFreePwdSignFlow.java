/*
 * Delegates password-free signing to the HebePay SDK and maps its three callbacks onto the base
 * result paths. Neither onResultCode nor onActivityResume does anything, so only an SDK callback
 * ends the flow.
 */
package pay.sign.channel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.param.SignParam;
import com.garmetro.finance.hebe.IHebeCallBack;

import app.normerix.pay.HebePay;
import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;

public class HebeFreePwdSignFlow extends BaseSignFlow implements SignFlow {

    public Fragment fragment;

    public HebeFreePwdSignFlow(Context context) {
        super(context);
        channelCode = 405;
    }

    @Override
    public void onResultCode(int resultCode) {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener) {
        this.fragment = fragment;
        this.listener = listener;

        HebePay.getInstance().openFreePwd(fragment.getActivity(), new IHebeCallBack.FreePwdCallBack() {
            @Override
            public void onSuccess() {
                // onSuccess finishes with code 0 and a status query. onCancel reports -1 and
                // onFinish reports -2, both without a query.
                notifySuccess();
            }

            @Override
            public void onCancel() {
                notifyFailure(-1, "");
            }

            @Override
            public void onFinish() {
                notifyFailure(-2, "");
            }
        });
    }
}
