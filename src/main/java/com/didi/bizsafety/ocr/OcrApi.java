/*
 * Declares the remote call that confirms edited OCR results. ConfirmSubmitApi is an RPC service
 * whose submitConfirm sends a body map and a header map to the confirm-submit path through
 * BizAccessInterceptor. Gson parses the reply into a SafetyResponse wrapping OcrSubmitResponse,
 * which is delivered to the callback on the main thread. OcrResultsAct creates the service with a
 * ServiceFactory at submit time.
 */
package com.didi.bizsafety.ocr;

import com.didi.safety.god.http.SafetyResponse;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

import java.io.Serializable;
import java.util.Map;

public class OcrApi {

    /**
     * Timeout in milliseconds: 100 * 1000 = 100000 ms, which is 100 seconds.
     */
    public static final int TIMEOUT_MS = 100 * 1000;

    public static final int SUCCESS_CODE = 200;

    @Interceptors({BizAccessInterceptor.class})
    public interface ConfirmSubmitApi extends RpcService {

        @ContentType(contentType = "application/json")
        @ServiceMethod(FormConverter.class)
        @Tag("/sec/risk-gateway/common/risk_zues_ocr_confirmSubmit")
        @Converter(GsonConverter.class)
        void submitConfirm(@ParamName("") Map<String, Object> entity,
                           @ParamAlias("") Map<String, Object> header,
                           @RunOn(ThreadType.MAIN) RpcCallback<SafetyResponse<OcrSubmitResponse>> callback);

    }

    /**
     * Response payload; Gson fills code and message from the JSON fields with the same names.
     */
    public class OcrSubmitResponse implements Serializable {
        public int code;
        public String message;
    }

}
