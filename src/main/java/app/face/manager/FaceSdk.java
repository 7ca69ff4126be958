/*
 * Static entry point for the face engine. It records an application context, then passes the
 * config and the callback on to the EngineRegistry singleton. It also holds an optional
 * ErrorReporter, which the wrapper and task classes reach through reportError.
 */
package app.face.manager;

import android.app.Application;
import android.content.Context;

import app.face.manager.task.EngineRegistry;
import app.face.manager.util.ErrorReporter;

public class FaceSdk {

    public static Context appContext;
    public static final String MODEL_DIR_NAME = "dfalpha_models";

    public static ErrorReporter errorReporter;

    public static void init(FaceConfig config) {
        // A null config or a null context leaves the stored appContext as it was, yet the config,
        // even when null, is still passed to the registry.
        if (config != null) {
            Context ctx = config.getAppContext();
            if (ctx != null) {
                if (ctx instanceof Application) {
                    appContext = ctx;
                } else {
                    appContext = ctx.getApplicationContext();
                }
            }
        }
        EngineRegistry.getInstance().init(config);
    }

    public static void release() {}

    public static void setCallback(FaceCallback callback) {
        EngineRegistry.getInstance().setCallback(callback);
    }

    public static void setErrorReporter(ErrorReporter reporter) {
        errorReporter = reporter;
    }

    /**
     * The throwable is dropped silently when no reporter has been set.
     */
    public static void reportError(Throwable throwable) {
        if (errorReporter != null) errorReporter.report(throwable);
    }

    /**
     * ModelInitTask reports its outcome through onResult with one of these two codes and a text
     * message.
     */
    public interface FaceCallback {
        int SUCCESS_CODE = 100000;
        int FAILURE_CODE = 100001;
        void onResult(int code, String message);
    }
}
