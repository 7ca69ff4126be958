/*
 * Finishes a capture upload. On success or failure it logs the result for the task's action
 * through RecordEventLogger, deletes the local video file and writes a log line with the server
 * code and message.
 */
package app.kit.face.biz.bioassay.self.record.upload;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;

import app.sdk.base.http.ApiCallback;
import app.upgrade.util.Logger;
import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import calbevo.util.FileRemover;

import java.io.File;

/**
 * upload回调
 */
public class UploadCallback extends ApiCallback<NewBaseResult<ResultNothing>, ResultNothing> {

    /**
     * Supplies the manager's context and the action for the result log.
     */
    public final CaptureUploadTask task;

    public final File videoFile;

    public UploadCallback(CaptureUploadTask task, File videoFile) {
        this.task = task;
        this.videoFile = videoFile;
    }

    /**
     * Failure and success differ only in the boolean that is logged and in the log text. The file
     * is removed in both cases, so a failed upload cannot be sent again from this file.
     */
    @Override
    public void onFailure(int code, String msg) {
        // 记录失败的事件
        RecordEventLogger.logUploadResult(CaptureUploadManager.getContext(task.manager), task.action, false);
        // 传输失败,清除缓存文件
        FileRemover.remove(videoFile);
        Logger.log("xxxx", "failure: code : " + code + "  msg : " + msg);
    }

    @Override
    public void onSuccess(ResultNothing resultNothing, int code, String msg) {
        // 记录成功的事件
        RecordEventLogger.logUploadResult(CaptureUploadManager.getContext(task.manager), task.action, true);
        // 传输成功,清除缓存文件
        FileRemover.remove(videoFile);
        Logger.log("xxxx", "success: code : " + code + "  msg : " + msg);
    }

}
