/*
 * Sends the bank-card scanner's result back to the web page. It looks up the JS callback on the
 * holder and maps the scan result code to a success, cancel or fail SDK code with a matching
 * localized message. It then hands all of this to the activity's notifyCallback.
 */
package app.web.callback;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;
import com.didi.didipay.R;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.didipay.web.hybird.config.DidipayCallbackFunction;

import org.json.JSONObject;

public class CardScanCallback implements ScanCallback {

    public final DidipayWebActivity.OcrRecognizeBankCardFunction callbackHolder;

    public CardScanCallback(DidipayWebActivity.OcrRecognizeBankCardFunction callback) {
        this.callbackHolder = callback;
    }

    @Override
    public void onScanResult(CardScanResult scanResult) {
        // 这是识别结果的处理

        DidipayCallbackFunction callback = callbackHolder.getCallback();
        // If no callback is registered, or if there is no result, nothing is reported at all.
        if (callback == null) {
            return;
        }
        if (scanResult == null) {
            return;
        }
        // Code 0 is a success and 1 is a cancel; any other value, such as 2 or -1, is reported as
        // a failure.
        if (scanResult.resultCode == 0) { // 识别成功
            JSONObject object = new JSONObject();
            // A failed put is only printed, so the success call still goes out with whatever keys
            // were added.
            try {
                object.put("cardNumber", scanResult.cardNumber);
                object.put("expiryMonth", scanResult.expiryMonth);
                object.put("expiryYear", scanResult.expiryYear);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DidipayWebActivity.notifyCallback(callbackHolder.activity,
                    DDPSDKCode.DDPSDKCodeSuccess, callbackHolder.activity.getResources().getString(R.string.didipay_result_success),
                    object, callback);
        } else if (scanResult.resultCode == 1) { // 取消识别
            DidipayWebActivity.notifyCallback(callbackHolder.activity,
                    DDPSDKCode.DDPSDKCodeCancel, callbackHolder.activity.getResources().getString(R.string.didipay_result_cancel),
                    null, callback);
        } else { // 识别失败
            DidipayWebActivity.notifyCallback(callbackHolder.activity,
                    DDPSDKCode.DDPSDKCodeFail, callbackHolder.activity.getResources().getString(R.string.didipay_result_fail),
                    null, callback);
        }
    }
}
