/*
 * Loads the face models on whatever thread runs the task. It finds the app-private model directory
 * and checks the files through the registry. It then starts the wrapper with that path and reports
 * the outcome to the callback, marking the engine ready only on success.
 */
package app.face.manager.task;

import android.content.Context;

import java.io.File;

import app.face.manager.FaceSdk;

public class ModelInitTask implements Runnable {

    public final EngineRegistry engine;
    public final FaceSdk.FaceCallback callback;

    public ModelInitTask(EngineRegistry engine, FaceSdk.FaceCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // getDir creates the directory if it is missing. A null context raises an exception,
            // which the catch below turns into a failure result.
            File modelDir = EngineRegistry.getAppContext(engine).getDir(FaceSdk.MODEL_DIR_NAME, Context.MODE_PRIVATE);
            // 验证各模型文件
            if (!EngineRegistry.verifyModels(engine, modelDir)) {
                EngineRegistry.notifyResult(engine, callback, FaceSdk.FaceCallback.FAILURE_CODE, "model files verify failed");
                return;
            }

            // setReady comes before notifyResult, so the engine is already marked ready when the
            // callback sees the success code.
            if (EngineRegistry.getWrapper(engine).modelInit(modelDir.getPath())) {
                EngineRegistry.setReady(engine, true);
                EngineRegistry.notifyResult(engine, callback, FaceSdk.FaceCallback.SUCCESS_CODE, "success");
            } else {
                EngineRegistry.notifyResult(engine, callback, FaceSdk.FaceCallback.FAILURE_CODE, "failed with modelInit");
            }
        } catch (Exception e) {
            // Only Exception is caught; an Error thrown from the registry calls propagates out of
            // run.
            EngineRegistry.notifyResult(engine, callback, FaceSdk.FaceCallback.FAILURE_CODE, "failed with exception: " + e.getMessage());
        }
    }
}
