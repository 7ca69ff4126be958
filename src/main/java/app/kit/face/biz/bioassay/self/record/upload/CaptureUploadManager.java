/*
 * Schedules and sends captured liveness videos. scheduleUpload checks its inputs and posts a
 * CaptureUploadTask to the main thread after 2000 ms, and that task calls upload. upload creates a
 * fresh key, puts its encoded form into the params extra, turns the params into form fields and
 * sends the video, passed through CryptoUtil.encryptFile, as a multipart part over UploadService.
 * The service is built once per manager, with a callback wrapped for its push channel name.
 */
package app.kit.face.biz.bioassay.self.record.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;
import com.didichuxing.diface.biz.bioassay.self.record.upload.AlphaVideoParams;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.google.gson.Gson;

import app.kit.base.crypto.CryptoUtil;
import app.sdk.base.http.ApiCallback;
import calbevo.util.CallbackUtils;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import net.jalvovia.body.JsonResponseConverter;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 视频采集上传控制类
 */
public class CaptureUploadManager {

    /**
     * Delay in milliseconds between scheduling an upload task and running it.
     */
    public static final int uploadDelayMs = 2000;

    public final Context context;
    public final UploadService uploadService;

    /**
     * Bound to the main looper, so upload tasks run on the main thread, including their file-size
     * and network checks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CaptureUploadManager(Context context) {
        // Keeps the application context rather than the context passed in, so the manager does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        uploadService = new ServiceFactory(context).create(
                UploadService.class,
                CallbackUtils.wrap(UploadService.pushChannel));
    }

    /**
     * Static accessor that CaptureUploadTask and UploadCallback use for network checks and result
     * logging.
     */
    public static Context getContext(CaptureUploadManager manager) {
        return manager.context;
    }

    /**
     * A new key is made on each call, so each video is encrypted with its own key, and the encoded
     * key travels with the request through buildExtra. The params are serialized to JSON twice:
     * once into the form-field map and once into the raw map that becomes the file map.
     */
    public void upload(AlphaVideoParams params, ApiCallback<NewBaseResult<ResultNothing>, ResultNothing> callback) {
        final byte[] key = CryptoUtil.newKey();
        params.buildExtra("", CryptoUtil.encodeKey(key));
        final Map<String, Object> map
                = CallbackUtils.parseMap(new Gson().toJson(params));
        Map<String, Object> fileMap = CallbackUtils.parseRawMap(new Gson().toJson(params));
        // When the raw parse gives null, an empty TreeMap takes its place so the video part can
        // still be added.
        if (null == fileMap) {
            fileMap = new TreeMap<>();
        }
        // The "video" entry replaces any value of the same name copied from the params JSON.
        fileMap.put("video", CryptoUtil.encryptFile(params.video, key));
        uploadService.upload(map, fileMap, callback);

    }

    /**
     * 上传服务
     */
    @Interceptors(BizAccessInterceptor.class)
    public interface UploadService extends RpcService {

        /**
         * Name passed to CallbackUtils.wrap when the service is created.
         */
        String pushChannel = "dd_face_data_burial_capture_push2";

        @ServiceMethod(FormConverter.class)
        @ContentType(contentType = "multipart/form-data")
        @Converter(JsonResponseConverter.class)
        void upload(@ParamAlias("") Map<String, Object> body,
                    @ParamName("") Map<String, Object> files,
                    ApiCallback<NewBaseResult<ResultNothing>, ResultNothing> callback);

    }

    /**
     * 延迟投递视频处理任务到主线程
     *
     * @param captureInfo 采集配置
     * @param sessionId   sessionId
     * @param videoPath   待处理视频文件
     * @param action      记录动作
     */
    public void scheduleUpload(GuideResult.Result.CaptureInfo captureInfo, String sessionId, String videoPath, RecordAction action) {
        // If any check fails, including an EXIT action or a missing file, the upload is dropped
        // silently with no log or callback. The file's existence is checked now, but the file is
        // read again only when the task runs 2000 ms later.
        if (captureInfo != null
                && !TextUtils.isEmpty(sessionId)
                && !TextUtils.isEmpty(videoPath)
                && new File(videoPath).exists()
                && action != RecordAction.EXIT) {
            // 延迟投递到主线程执行
            handler.postDelayed(new CaptureUploadTask(this, videoPath, sessionId, action, captureInfo), uploadDelayMs);
        }
    }

}
