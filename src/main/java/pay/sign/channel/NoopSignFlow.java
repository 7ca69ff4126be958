/*
 * Implements SignFlow with every method empty. A flow of this type starts nothing and queries
 * nothing. It never calls the listener given to sign or to the request and query methods.
 */
package pay.sign.channel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.param.SignParam;

import paymethod.sign.callback.SignCompleteListener;
import paymethod.sign.callback.SignErrorListener;
import app.pay.sdk.method.sign.flow.SignFlow;

public class NoopSignFlow implements SignFlow {

    @Override
    public void startSignRequest(int signType, String externalOrder, SignErrorListener listener) {
    }

    @Override
    public void queryStatus(int signState, String queryStatusParam, SignErrorListener listener) {
    }

    @Override
    public void onResultCode(int resultCode) {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void release() {
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener) {
    }
}
