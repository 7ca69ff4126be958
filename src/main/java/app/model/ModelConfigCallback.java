/*
 * Handles a model config response for a PostElevatedTask by reusing a cached model, installing a
 * matching local file, or scheduling a download. On success it first logs an event with code 11.
 * It then branches on whether the result carries both a download URL and an md5; without them it
 * falls back to any cached model path. On failure it logs code 13 and writes a plain failure line.
 * All state lives in the shared task and is reached through its static helpers.
 */
package app.model;

import android.text.TextUtils;

import java.io.File;

public class ModelConfigCallback implements PostElevatedTask.ConfigCallback {

    public final PostElevatedTask modelManager;

    public ModelConfigCallback(PostElevatedTask modelManager) {
        this.modelManager = modelManager;
    }

    @Override
    public void onConfigSuccess(PostElevatedTask.ConfigResult result) {
        String source = "远程配置";
        // A null result is treated like a non-cached one, so the source label keeps its remote
        // value.
        if (result != null && result.fromCache) {
            source = "缓存配置";
        }

        // log config request success
        PostElevatedTask.logV3(modelManager, modelManager.taskId, 11,
                PostElevatedTask.formatArgs(modelManager, new Object[]{"config请求成功",
                        source,
                        PostElevatedTask.formatSession(modelManager, PostElevatedTask.getSessionId(modelManager)),
                        PostElevatedTask.getDeviceInfo(modelManager),
                        String.valueOf(result)}));

        String fromNetOrCache = "已更新模型";
        if (result != null && !TextUtils.isEmpty(result.downloadUrl) && !TextUtils.isEmpty(result.md5)) {
            boolean needDownload = true;
            // The md5 comparison ignores case. The cached model is reused only if a cached path
            // also exists; otherwise a local install or a download follows.
            if (result.md5.equalsIgnoreCase(modelManager.getConfiguredMd5())) {
                String filePath = PostElevatedTask.getCachedModelPath(modelManager);
                if (!TextUtils.isEmpty(filePath)) {
                    // 下发config结果和缓存一致，使用缓存结果
                    PostElevatedTask m = modelManager;
                    needDownload = false;
                    // Despite its name, this flag is true when the result did not come from cache,
                    // and that selects the first label. A cached result keeps the default label.
                    boolean fromCache = !result.fromCache;
                    String msg = "使用缓存模型|" + (fromCache ? "config接口下发配置和缓存一致" : fromNetOrCache);
                    PostElevatedTask.useCachedModel(m, m.taskId, filePath, msg,
                            PostElevatedTask.formatModelName(m,
                                    PostElevatedTask.getModelKey(modelManager.baseDir, modelManager.taskId)));
                }
            }

            if (needDownload) {
                // 使用新的配置下载并替换(下发带md5)
                String modelDir = PostElevatedTask.getModelDir(modelManager.baseDir, modelManager.taskId);

                File destDir = new File(modelDir);
                // A file already in the model directory that matches this md5 is installed
                // directly, with no network download.
                String md5FilePath = PostElevatedTask.findModelFile(modelManager, destDir, result.md5);
                if (!TextUtils.isEmpty(md5FilePath)) {
                    PostElevatedTask.installModel(modelManager, md5FilePath, result.downloadUrl, result.md5);
                } else {
                    String fileName = "md5_" + result.md5 + ".zip";
                    // Download type 1 schedules the download with no delay. Any other value waits
                    // until 15 seconds after the task start.
                    if (1 == modelManager.downloadType) {
                        PostElevatedTask.scheduleDownload(modelManager, modelManager.taskId, result.downloadUrl,
                                result.md5, fileName, 0L);
                    } else {
                        // 延迟到开始时间后15秒，最少100毫秒
                        long elapsed = System.currentTimeMillis() - PostElevatedTask.getStartTime(modelManager);
                        // For example, 4000 ms elapsed gives an 11000 ms delay, while 20000 ms
                        // elapsed gives -5000, which is raised to the 100 ms floor.
                        long delay = 15000L - elapsed;
                        if (delay < 100) {
                            delay = 100;
                        }
                        PostElevatedTask.scheduleDownload(modelManager, modelManager.taskId, result.downloadUrl,
                                result.md5, fileName, delay);
                    }
                }
            }
        } else {
            // 使用缓存模型(不下发配置)
            String filePath = PostElevatedTask.getCachedModelPath(modelManager);
            if (!TextUtils.isEmpty(filePath)) {
                PostElevatedTask m = modelManager;
                int i = m.taskId;
                // The default label survives only when a non-null result came from cache.
                if (result == null || !result.fromCache) {
                    fromNetOrCache = "config接口没下发配置";
                }
                String msg = "使用缓存模型|" + fromNetOrCache;
                PostElevatedTask.useCachedModel(m, i, filePath, msg,
                        PostElevatedTask.formatModelName(m,
                                PostElevatedTask.getModelKey(modelManager.baseDir, modelManager.taskId)));
            } else {
                //无配置且无缓存
                PostElevatedTask.log(modelManager, modelManager.taskId, "config接口配置为空");
            }
        }
    }

    @Override
    public void onConfigFailure(Throwable e) {
        // The exception is logged twice: once in the structured code 13 event with session and
        // device info, and once in the plain log line.
        PostElevatedTask.logV3(modelManager, modelManager.taskId, 13,
                PostElevatedTask.formatArgs(modelManager, new Object[]{"config请求失败",
                        PostElevatedTask.formatSession(modelManager, PostElevatedTask.getSessionId(modelManager)),
                        PostElevatedTask.getDeviceInfo(modelManager), String.valueOf(e)}));
        PostElevatedTask.log(modelManager, modelManager.taskId, "config接口失败|" + e);
    }
}
