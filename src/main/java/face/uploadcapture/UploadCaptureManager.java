/*
 * Uploads captured files for a session as a multipart form. getInstance offers a lazily created
 * shared instance. upload fills an UploadCaptureParam with the session id and an extra value,
 * turns its Gson JSON into text fields and file parts, adds the caller's files, and sends them
 * through a ServiceFactory proxy. UploadCaptureCallback receives the send time, relays the reply
 * and logs the elapsed time.
 */
package face.uploadcapture;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.biz.bioassay.self.M.upload_capture.UploadCaptureParam;
import com.didichuxing.diface.biz.bioassay.self.M.upload_capture.UploadCaptureResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import net.jalvovia.body.JsonResponseConverter;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;
import app.net.rpc.okhttp.annotation.ContentType;
import calbevo.util.CallbackUtils;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.net.rpc.converter.FormConverter;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UploadCaptureManager {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile UploadCaptureManager instance;
    public Context context;
    public static final String UPLOAD_KEY="risk_face_data_burial_capture_push2";

    /**
     * Only the first caller's Context is used; later calls return the same instance whatever
     * Context they pass. The constructor is public, so separate instances can still be made.
     */
    public static UploadCaptureManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadCaptureManager.class) {
                if (instance == null) {
                    instance = new UploadCaptureManager(context);
                }
            }
        }
        return instance;
    }

    public UploadCaptureManager(Context context){
        this.context = context.getApplicationContext();
    }

    public void upload(String sessionId, List<String> textFiles, List<File> exts, String extraValue,
            AbsHttpCallback<UploadCaptureResult> callback) {
        UploadCaptureService service = new ServiceFactory(context).create(UploadCaptureService.class, CallbackUtils.getServiceUrl(UPLOAD_KEY));
        UploadCaptureParam param = new UploadCaptureParam();
        param.buildExtra("",extraValue);
        param.sessionId = sessionId;
        String json = new Gson().toJson(param);
        Map<String, Object> textParams = CallbackUtils.toParamMap(json);
        Map fileParams = CallbackUtils.toPartMap(json);
        // An empty TreeMap replaces a null part map so files can still be added.
        if(fileParams == null) fileParams = new TreeMap<>();
        // Files are paired with names by index only when both lists are non-null and equal in
        // length, e.g. [x] with [f] gives x to f; otherwise no file is attached.
        if (textFiles != null && exts != null && textFiles.size() == exts.size()) {
            for (int i = 0; i < textFiles.size(); i++) {
                fileParams.put(textFiles.get(i), exts.get(i));
            }
        }
        long startTime = System.currentTimeMillis();
        service.send(textParams, fileParams, new UploadCaptureCallback(this, callback, startTime));
    }

    @Interceptors(BizAccessInterceptor.class)
    public interface UploadCaptureService extends RpcService {
        @Converter(JsonResponseConverter.class)
        @ServiceMethod(FormConverter.class)
        @ContentType(contentType = "multipart/form-data")
        void send(@ParamAlias("") Map<String, Object> textParams, @ParamName("") Map<String, Object> fileParams, RpcCallback<UploadCaptureResult> callback);
    }

}
