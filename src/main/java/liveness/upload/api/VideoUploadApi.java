/*
 * Declares the RPC service that posts a recorded video for a session as a multipart form and hands
 * the parsed JSON reply to a callback. Factory builds the service from a context and the base URL
 * given by CallbackUtils. Requests pass through the two interceptors named on the interface, and
 * the callback runs on the main thread.
 */
package liveness.upload.api;

import android.content.Context;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.sdk.base.http.ApiCallback;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.converter.FormConverter;
import net.jalvovia.body.JsonResponseConverter;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import calbevo.util.CallbackUtils;

import java.io.File;

@Interceptors({BizAccessInterceptor.class, SignerRpcInterceptor.class})
public interface VideoUploadApi extends RpcService {

    class Factory {

        /**
         * Builds a new ServiceFactory and service on each call and reads the base URL each time.
         */
        public static VideoUploadApi create(Context context) {
            return new ServiceFactory(context).create(VideoUploadApi.class, CallbackUtils.getBaseUrl());
        }
    }

    // Each ParamName is a form field: type, session id, the video file and the extra string. The
    // Tag carries the request path, FormConverter encodes the form, and JsonResponseConverter
    // parses the reply into the callback's result type.
    @ContentType(contentType = "multipart/form-data")
    @ServiceMethod(FormConverter.class)
    @Tag(value = "/dd_face_data_burial_capture_push_action2")
    @Converter(value = JsonResponseConverter.class)
    void uploadBurialVideo(@ParamName("collectVideoType") String collectVideoType,
                          @ParamName("sessionId") String sessionId,
                          @ParamName("video") File video,
                          @ParamName("extra") String extra,
                          @RunOn(ThreadType.MAIN) ApiCallback<NewBaseResult<ResultNothing>, ResultNothing> callback);
}
