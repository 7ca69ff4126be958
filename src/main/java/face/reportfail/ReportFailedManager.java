/*
 * Reports a failed liveness attempt. reportFailed builds a service proxy for the report URL and
 * sends the parameter object twice: once as a Gson-derived parameter map and once as the object
 * itself. ReportFailedCallback relays the outcome. The nested interface's annotations choose the
 * form method converter, a Gson converter, a JSON content type and the access interceptors.
 */
package face.reportfail;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedParam;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;
import app.net.rpc.okhttp.annotation.ContentType;
import calbevo.util.CallbackUtils;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import java.util.Map;

public class ReportFailedManager {
    public Context context;
    public static final String REPORT_KEY="dd_face_report_living_fail";

    public ReportFailedManager(Context context){
        // Holds the application context, so the caller's own Context is not kept.
        this.context = context.getApplicationContext();
    }

    public void reportFailed(ReportFailedParam param, AbsHttpCallback<ReportFailedResult> callback){
        ReportFailedService service = new ServiceFactory(context).create(ReportFailedService.class, CallbackUtils.getServiceUrl(REPORT_KEY));
        // A fresh proxy is made per call; the JSON is built from param once, and the same param
        // object is also passed as its own argument.
        service.send(CallbackUtils.toParamMap(new Gson().toJson(param)), param, new ReportFailedCallback(this, callback));
    }

    @Interceptors(BizAccessInterceptor.class)
    public interface ReportFailedService extends RpcService {
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        @ContentType(contentType = "application/json")
        void send(@ParamAlias("") Map<String, Object> params, @ParamName("") ReportFailedParam param, RpcCallback<ReportFailedResult> callback);
    }
}
