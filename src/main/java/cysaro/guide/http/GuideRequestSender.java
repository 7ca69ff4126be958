/*
 * Sends the guide request with its payload encrypted. requestGuide builds a GuideApi proxy for the
 * URL resolved from GUIDE_SERVICE_NAME and encrypts param.data with a freshly generated key. It
 * stores the encrypted key in the ExtraInfo extras and writes those extras onto the parameter. It
 * then calls guide with signature parameters and the parameter. The reply reaches the caller
 * through a GuideResultCallback wrapping the caller's callback, and the interface adds
 * BizAccessInterceptor for the service and SecurityAccessWsgInterceptor for the method.
 */
package cysaro.guide.http;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.diface.biz.guide.M.GuideParam;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import sdk.foundation.secure.crypto.CryptoUtil;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;
import calbevo.util.CallbackUtils;
import calbevo.util.ExtraInfo;

import java.util.Map;

public class GuideRequestSender {
    public static final String GUIDE_SERVICE_NAME = "dd_face_guide2";
    public Context context;

    public GuideRequestSender(Context context) {
        // Only the application context is kept, so the sender does not hold on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    public void requestGuide(GuideParam param, AbsHttpCallback<GuideResult> callback) {
        GuideApi api = new ServiceFactory(context).create(GuideApi.class, CallbackUtils.getServiceUrl(GUIDE_SERVICE_NAME));
        // A new key is made on each call, and only its encrypted form leaves this method, through
        // the extras.
        byte[] cryptoKey = CryptoUtil.generateKey();
        ExtraInfo.putExtra("", CryptoUtil.encryptKey(cryptoKey));
        // param.data is overwritten with its ciphertext, so after this call the caller's object no
        // longer holds the plain data.
        param.data = CryptoUtil.encryptData(param.data, cryptoKey);
        // This must come after putExtra so the serialized extras include the encrypted key.
        param.setExtra(ExtraInfo.toJsonString());
        // The signature is built from the JSON of param after encryption and extras are set, so it
        // covers the fields exactly as sent.
        api.guide(CallbackUtils.buildSignParams(new Gson().toJson(param)), param, new GuideResultCallback(this, callback));
    }

    @Interceptors({BizAccessInterceptor.class})
    public interface GuideApi extends RpcService {
        @ServiceMethod(FormConverter.class)
        @Converter(GsonConverter.class)
        @ContentType(contentType = "application/json")
        @Interceptors({SecurityAccessWsgInterceptor.class})
        void guide(@ParamAlias("") Map<String, Object> sign,
                   @ParamName("") GuideParam param,
                   RpcCallback<GuideResult> callback);
    }
}
