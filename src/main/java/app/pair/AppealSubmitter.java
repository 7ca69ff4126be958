/*
 * Sends appeal materials as a multipart form request. submit turns the AppealParam into JSON with
 * Gson and reads it into a string map and an object map, then adds each image part under its
 * matching key. It calls a SubmitService proxy that ServiceFactory builds for the URL from
 * getSubmitUrl. SubmitResponseHandler carries the response back to the caller's AbsHttpCallback.
 */
package app.pair;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.appeal.internal.SubmitResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.config2.AppConfig;
import app.config2.AppConfigManager;
import sdk.core.base.http.ResultAdapter;
import foundation.util.JsonUtils;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;
import app.net.rpc.okhttp.annotation.ContentType;

public class AppealSubmitter {
    public static final String KEY_MATERIAL_SUBMIT = "dd_face_appeal_material_submit";

    public Context context;

    public AppealSubmitter(Context context) {
        // Keeps the application context of the one passed in, not the passed context itself.
        this.context = context.getApplicationContext();
    }

    private String getSubmitUrl() {
        // Starts from a fixed base address. When the current AppConfig is enabled and has a
        // non-empty app key, that key becomes the base instead.
        String url = "https://security.example/";
        AppConfig config = AppConfigManager.getInstance().getConfig();
        if (config != null && config.isEnabled() && !TextUtils.isEmpty(config.getAppKey())) {
            url = config.getAppKey();
        }

        // Ensures one slash before the path. A base ending in "gw" becomes
        // "gw/sec/risk-gateway/common/dd_face_appeal_material_submit", and a base already ending
        // in "/" is kept as is.
        if (url.charAt(url.length() - 1) != '/') {
            url += "/";
        }
        return url + "sec/risk-gateway/common/" + KEY_MATERIAL_SUBMIT;
    }

    public void submit(AppealParam param, List<String> keys, List<ResultAdapter.ImagePart> values, AbsHttpCallback<SubmitResult> callback) {
        SubmitService service = new ServiceFactory(context).create(SubmitService.class, getSubmitUrl());
        String json = new Gson().toJson(param);
        // The same JSON is read twice: as a string map passed as urlParam, and as an object map
        // that becomes the form fields.
        Map<String, Object> urlParam = JsonUtils.toStringMap(json);

        Map mapParams = JsonUtils.toMap(json);
        // If the JSON cannot be read into a map, an empty TreeMap stands in so image parts can
        // still be added.
        if (mapParams == null) {
            mapParams = new TreeMap<String, Object>();
        }

        // Image parts are added only when both lists are non-null and equal in length, with key i
        // paired to value i. A later duplicate key overwrites an earlier one, and a length
        // mismatch adds no images and raises no error.
        if (keys != null && values != null && keys.size() == values.size()) {
            for (int i = 0; i < keys.size(); i++) {
                mapParams.put(keys.get(i), values.get(i));
            }
        }

        RpcService.RpcCallback<SubmitResult> rpcCallback = new SubmitResponseHandler(this, callback);
        service.submit(urlParam, mapParams, rpcCallback);
    }

    /**
     * RPC interface that ServiceFactory turns into a call. Its annotations pick FormConverter as
     * the service method, a fixed multipart boundary, and ResultAdapter as the response converter.
     */
    public interface SubmitService extends RpcService {
        @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
        @ServiceMethod(FormConverter.class)
        @Converter(ResultAdapter.class)
        void submit(@ParamAlias("") Map<String, Object> urlParam, @ParamName("") Map<String, Object> mapParams, RpcCallback<SubmitResult> callback);
    }
}
