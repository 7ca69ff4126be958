/*
 * Reports the outcome of one model download, for a given model id and name, back into the shared
 * PostElevatedTask. Success logs an event with code 21 and then hands the downloaded file to
 * installModel. Progress is relayed as a percentage log message. Failure logs code 22 with the
 * error, the network info and the model key, then writes a plain failure log.
 */
package app.model;

import android.text.TextUtils;

import sdk.shared.base.download.DownloadCallback;

public class ModelDownloadCallback implements DownloadCallback {
    public final PostElevatedTask modelManager;
    public final int modelId;
    public final String modelName;

    public ModelDownloadCallback(PostElevatedTask modelManager, int modelId, String modelName) {
        this.modelManager = modelManager;
        this.modelId = modelId;
        this.modelName = modelName;
    }

    @Override
    public void onDownloadSuccess(String fileName, String filePath) {
        // log download success
        PostElevatedTask.logV3(modelManager, modelId, 21,
                PostElevatedTask.formatArgs(modelManager, new Object[]{"模型下载成功",
                        PostElevatedTask.formatSession(modelManager, PostElevatedTask.getSessionId(modelManager)),
                        PostElevatedTask.formatModelName(modelManager, fileName),
                        PostElevatedTask.getDeviceInfo(modelManager)}));
        // Installation runs only after the success event is logged. Its arguments are the saved
        // path, the file name and the model name given at construction.
        PostElevatedTask.installModel(modelManager, filePath, fileName, modelName);
    }

    @Override
    public void onDownloadProgress(int progress) {
        PostElevatedTask.logMessage(modelManager, "资源下载中 " + progress + "%");
    }

    @Override
    public void onDownloadFailure(Throwable e) {
        String key = PostElevatedTask.getModelKey(modelManager.baseDir, modelId);
        // An empty key yields an empty matched id instead of a formatted one.
        String matchedId = !TextUtils.isEmpty(key) ? PostElevatedTask.formatModelName(modelManager, key) : "";

        PostElevatedTask.logV3(modelManager, modelId, 22,
                PostElevatedTask.formatArgs(modelManager, new Object[]{"模型下载失败",
                        PostElevatedTask.formatSession(modelManager, PostElevatedTask.getSessionId(modelManager)),
                        PostElevatedTask.formatModelName(modelManager, key),
                        PostElevatedTask.getDeviceInfo(modelManager), e,
                        PostElevatedTask.getNetworkInfo(modelManager), matchedId}));
        PostElevatedTask.log(modelManager, modelId, "模型下载失败|" + e);
    }
}
