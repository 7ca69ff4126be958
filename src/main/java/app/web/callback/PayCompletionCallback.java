/*
 * Forwards a password-verification completion to the web page. The code, message and data go to
 * notifyCallback along with the holder's activity and callback.
 */
package app.web.callback;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.web.DidipayWebActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 完成回调.
 */
public class PayCompletionCallback implements DidipayPageSDK.CompletionCallBack {
    public final DidipayWebActivity.VerifyPayPasswordFunction callbackHolder;

    public PayCompletionCallback(DidipayWebActivity.VerifyPayPasswordFunction verifyPayPasswordCallbackHolder){
        callbackHolder = verifyPayPasswordCallbackHolder;
    }

    @Override
    public void onComplete(DDPSDKCode code, String message, Map result) {
        // A null map stays null; otherwise its entries are copied into a JSONObject.
        JSONObject params = (result == null ? null : new JSONObject(result));
        DidipayWebActivity.notifyCallback(callbackHolder.activity, code, message, params, callbackHolder.getCallback());
    }
}
