/*
 * Sends a face-compare request as a form call. compare serialises the parameter object with Gson,
 * turns that JSON into text fields and file parts through CallbackUtils, adds the caller's parts,
 * and sends them through a proxy built by ServiceFactory. CompareCallback routes the reply back,
 * while the nested interface's annotations pick the converters, content type and interceptors.
 */
package face.compare;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import sdk.core.base.http.ResultAdapter;
import sdk.core.base.utils.BitmapRotator;
import app.net.rpc.converter.FormConverter;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;
import app.net.rpc.okhttp.annotation.ContentType;
import calbevo.util.CallbackUtils;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class CompareManager {
    public Context context;
    public static final String COMPARE_KEY="dd_face_compare";
    public static final String COMPARE2_KEY="dd_face_compare2";
    public static boolean enabled = false;

    public CompareManager(Context context){
        // Keeps the application context rather than the one passed in, so a long-lived manager
        // does not hold on to the caller's own Context.
        this.context = context.getApplicationContext();
    }

    public void compare(CompareParam param, List<String> textFiles, List<ResultAdapter.ImagePart> exts, AbsHttpCallback<CompareResult> callback){
        // A new proxy is built on every call, with its URL looked up by the compare2 key.
        CompareService service = new ServiceFactory(context).create(CompareService.class, CallbackUtils.getServiceUrl(COMPARE2_KEY));
        String json = new Gson().toJson(param);
        Map<String, Object> textParams = CallbackUtils.toParamMap(json);
        Map fileParams = CallbackUtils.toPartMap(json);
        // A null part map is replaced with an empty TreeMap so the caller's parts can still be
        // added.
        if(fileParams == null) fileParams = new TreeMap<>();
        // Parts are paired by index, e.g. names [a, b] with parts [p1, p2] give a to p1 and b to
        // p2. If either list is null or the sizes differ, none are added, and a repeated name
        // keeps the later part.
        if (textFiles != null && exts != null && textFiles.size() == exts.size()) {
            for (int i = 0; i < textFiles.size(); i++) {
                fileParams.put(textFiles.get(i), exts.get(i));
            }
        }
        service.request(textParams, fileParams, new CompareCallback(this, callback));
    }

    @Interceptors(BizAccessInterceptor.class)
    public interface CompareService extends RpcService {
        @Converter(ResultAdapter.class)
        @ServiceMethod(FormConverter.class)
        @ContentType(contentType = "")
        @Interceptors(SecurityAccessWsgInterceptor.class)
        void request(@ParamAlias("") Map<String, Object> textParams, @ParamName("") Map<String, Object> fileParams, RpcCallback<CompareResult> callback);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public byte[] encodeWithExtra(Context context, byte[] facePicture, String extra) {
        // Null input comes back as null. If building the JSON or attaching it throws anything at
        // all, the original bytes are returned untouched.
        if (facePicture != null) {
            try {
                JSONObject jsonExtra = new JSONObject();
                jsonExtra.put("", extra);
                return facePicture = BitmapRotator.attachExtra(context, facePicture, jsonExtra.toString());
            } catch (Throwable tr) {
                return facePicture;
            }
        }
        return facePicture;
    }
}
