/*
 * Runs an Alipay signing. sign stores the listener and asks the channel manager for sign info.
 * AlipaySignCallback then hands the result to launchAlipaySign, which either opens the sign URL in
 * the Alipay app or reports code -6 with a download link. No result code ever reports success;
 * success is inferred on the next activity resume after the app was opened, using the
 * awaitingReturn flag.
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
import app.payment.paymethod.thirdparty.api.AlipayApi;
import app.pay.sdk.thirdparty.api.PayApiFactory;

import org.json.JSONObject;

public class AlipaySignFlow extends BaseSignFlow implements SignFlow {

    /**
     * True only between opening the Alipay app and the next onActivityResume. It is reset at once
     * when the app is missing, so a later resume reports nothing.
     */
    public boolean awaitingReturn = false;

    public AlipaySignFlow(Context context) {
        super(context);
        channelCode = 134;
    }

    @Override
    public void onResultCode(int resultCode) {

    }

    @Override
    public void onActivityResume() {
        if (awaitingReturn) {
            awaitingReturn = false;
            notifySuccess();
        }
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener) {
        this.listener = listener;
        String returnPageUrl = null;
        // Only bind type 13 sends the return URL; every other type passes null in that argument
        // position.
        if (signParam.bindType == 13) {
            returnPageUrl = signParam.returnUrl;
        }
        channelManager.requestSignInfo(signParam.channelId, signParam.bindType, null, returnPageUrl, signParam.signScene, new AlipaySignCallback(this));
    }

    public static void deliverSignResult(AlipaySignFlow flow, SignResult result) {
        flow.launchAlipaySign(result);
    }

    private void launchAlipaySign(@NonNull SignResult result) {
        awaitingReturn = true;
        AlipayApi api = PayApiFactory.getAlipayApi(context);
        if (!api.isAppInstalled()) {
            awaitingReturn = false;
            String string = context.getString(R.string.paymethod_dialog_alipay_not_install);

            String extra = null;
            try {
                JSONObject json = new JSONObject();
                // The download URL is wrapped as a JSON object under the key url in the extra
                // string. If building it throws, extra stays null and the -6 result is still
                // dispatched.
                json.put("url", result.downLoadUrl);
                extra = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dispatchResult(-6, string, extra);
            return;
        }
        // After this call, the flag set above makes the next onActivityResume finish with code 0
        // and a status query.
        api.openSignUrl(context, result.newSignUrl);
    }
}
