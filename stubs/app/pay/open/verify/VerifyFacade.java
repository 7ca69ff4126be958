/* Part of the sign SDK's open API (outside code, written from its implementer VerifyManager): the
 * verify page (channel choice) and the external verify, each from an activity or a fragment. */
package app.pay.open.verify;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.payment.auth.open.feature.param.VerifyParam;

import app.pay.open.verify.callback.VerifyResultListener;
import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;

public interface VerifyFacade {
    void startVerify(Activity activity, VerifyParam params, VerifyCallback callback);

    void startVerifyFromFragment(Fragment fragment, VerifyParam params, VerifyCallback callback);

    void startExternalVerify(Activity activity, String channel, int productId, VerifyResultListener listener);

    void startExternalVerifyFromFragment(Fragment fragment, String channel, int productId, VerifyResultListener listener);
}
