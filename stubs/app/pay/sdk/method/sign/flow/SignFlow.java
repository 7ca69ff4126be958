/* Part of the pay-method sign SDK (outside code, written from its implementers): one channel's sign
 * flow: sign with the page's fragment and params, the sign page's result code and the page coming
 * back to the front, the server's sign and status requests, and its end. */
package app.pay.sdk.method.sign.flow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.param.SignParam;

import paymethod.sign.callback.SignCompleteListener;
import paymethod.sign.callback.SignErrorListener;

public interface SignFlow {

    void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener);

    void onResultCode(int resultCode);

    void onActivityResume();

    void startSignRequest(int channelCode, String paymentPlatformSign, SignErrorListener listener);

    void queryStatus(int signState, String queryStatusParam, SignErrorListener listener);

    void release();
}
