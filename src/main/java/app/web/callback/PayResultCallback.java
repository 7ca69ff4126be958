/*
 * Forwards an open-page completion to the web page through notifyCallback, using the activity and
 * callback of the held open-page function.
 */
package app.web.callback;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.web.DidipayWebActivity;

import java.util.Map;

import org.json.JSONObject;

public class PayResultCallback implements DidipayPageSDK.CompletionCallBack {
    public final DidipayWebActivity.OpenPageFunction callbackHolder;

    public PayResultCallback(DidipayWebActivity.OpenPageFunction callbackHolder){
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onComplete(DDPSDKCode code, String message, Map outParams) {

        // Null output stays null instead of becoming an empty object.
        JSONObject params = outParams == null ? null : new JSONObject(outParams);
        DidipayWebActivity.notifyCallback(callbackHolder.activity, code, message, params, callbackHolder.getCallback());
    }
}
