/*
 * Decides whether a recorded video may be sent on the current network. If so, it uploads the video
 * with an UploadCallback; if not, it logs a failed upload and deletes the file. In both cases the
 * file ends up removed: here on rejection, or in UploadCallback once the request finishes.
 */
package app.kit.face.biz.bioassay.self.record.upload;

import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;
import com.didichuxing.diface.biz.bioassay.self.record.upload.AlphaVideoParams;
import com.didichuxing.diface.biz.guide.M.GuideResult;

import app.upgrade.util.Logger;
import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import calbevo.util.FileRemover;

import java.io.File;

/**
 * 视频采集上传任务
 */
public class CaptureUploadTask implements Runnable {

    public final CaptureUploadManager manager;

    public final String videoPath;

    public final String sessionId;

    public final RecordAction action;

    public final GuideResult.Result.CaptureInfo captureInfo;

    public CaptureUploadTask(CaptureUploadManager manager, String videoPath, String sessionId, RecordAction action, GuideResult.Result.CaptureInfo captureInfo) {
        this.manager = manager;
        this.videoPath = videoPath;
        this.sessionId = sessionId;
        this.action = action;
        this.captureInfo = captureInfo;
    }

    @Override
    public void run() {
        // 按照当前网络状态及配置判断是否传视频
        File file = new File(videoPath);
        // When the upload is allowed, the capture type comes from captureAttackType for
        // HAVE_FACE_RECORD and from captureDetectType for any other action.
        if (isSizeAllowed(file)) {
            // 创建参数对象
            AlphaVideoParams params = new AlphaVideoParams();
            // 设置sessionId
            params.sessionId = sessionId;
            // 设置文件
            params.video = file;
            // 设置视频采集类型
            params.collectVideoType = action == RecordAction.HAVE_FACE_RECORD ? captureInfo.captureAttackType : captureInfo.captureDetectType;
            // 调用上传视频
            manager.upload(params, new UploadCallback(this, file));
        } else {
            // 记录失败的事件
            RecordEventLogger.logUploadResult(CaptureUploadManager.getContext(manager), action, false);
            // 传输失败,清除缓存文件
            FileRemover.remove(file);
            Logger.log("xxxx", "ifUpload: false : ");
        }
    }

    /**
     * 按照当前网络状态及配置判断是否传视频
     */
    private boolean isSizeAllowed(File file) {
        // 文件大小 Kb
        long sizeKb = file.length() / 1024;
        // Size is in KB and each threshold is multiplied by 1024, so thresholds count units of
        // 1024 KB. A 3,145,728-byte file is 3072 KB: it passes on Wi-Fi with thresholdWifi 3,
        // where the limit is 3072, but fails with 2. The integer division rounds down, so up to
        // 1023 extra bytes still pass. On neither Wi-Fi nor mobile the result is false.
        return (NetworkUtils.isWifi(CaptureUploadManager.getContext(manager)) && sizeKb <= captureInfo.thresholdWifi * 1024)
                || (NetworkUtils.isMobile(CaptureUploadManager.getContext(manager)) && sizeKb <= captureInfo.threshold4G * 1024);
    }

}
