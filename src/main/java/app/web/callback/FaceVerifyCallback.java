/*
 * Starts face verification once the preceding SDK step reports success. It initializes the face
 * SDK with the activity as context and auto verify turned off. It then fills a face parameter from
 * the request params and the activity's ticket, and runs verification with a FaceResultCallback.
 */
package app.web.callback;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.web.DidipayWebActivity;
import com.didichuxing.diface.DiFaceParam;

import cysaro.core.CysaRoConfig;
import cysaro.core.CysaRoSdk;

import java.util.Map;

import org.json.JSONObject;

public class FaceVerifyCallback implements DidipayPageSDK.CompletionCallBack {
    public final DidipayWebActivity.FaceRecognizeFunction wrapper;

    public final JSONObject params;

    public FaceVerifyCallback(DidipayWebActivity.FaceRecognizeFunction wrapper, JSONObject params) {
        this.wrapper = wrapper;
        this.params = params;
    }

    @Override
    public void onComplete(DDPSDKCode sdkCode, String msg, Map data) {
        // Any code other than success ends here, so neither the face call nor the JS callback
        // happens.
        if (sdkCode.getCode() == DDPSDKCode.DDPSDKCodeSuccess.getCode()) {
            // 初始化人脸识别服务
            CysaRoSdk.init(
                    new CysaRoConfig.Builder()
                            .withAppContext(wrapper.activity)
                            .withAutoVerify(false)
                            .build()
            );

            // 发起人脸识别
            DiFaceParam faceParam = new DiFaceParam();
            // optInt and optString fall back to default values when bizCode or sessionId is
            // absent.
            faceParam.a(params.optInt("bizCode"));
            faceParam.l(DidipayWebActivity.getTicket(wrapper.activity));
            faceParam.k(params.optString("sessionId"));
            faceParam.d(new JSONObject().toString());

            // Passes a new empty JSONObject instead of this.params, so the reported result is
            // built in a fresh object.
            CysaRoSdk.verify(faceParam, new FaceResultCallback(this, new JSONObject())); //返回结果的回调
        }
    }
}
