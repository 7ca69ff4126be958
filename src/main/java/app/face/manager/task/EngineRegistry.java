package app.face.manager.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.File;

import app.face.manager.FaceConfig;
import app.face.manager.FaceSdk;
import login.api.LoginManager;

/**
 * Owns the detection engine: takes the config, loads the models on a worker thread when a
 * callback asks for it, answers on the main thread, and releases the engine.
 */
public class EngineRegistry {
    private static final EngineRegistry INSTANCE = new EngineRegistry();

    public static EngineRegistry getInstance() {
        return INSTANCE;
    }

    private Context appContext;
    private boolean enabled;
    private volatile boolean ready;
    private AlphaFaceWrapper wrapper = new AlphaFaceWrapper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread worker;

    public void init(FaceConfig config) {
        if (config != null) {
            appContext = config.getAppContext() != null ? config.getAppContext() : FaceSdk.appContext;
            enabled = config.isEnabled();
        }
    }

    /** Loads the models and tells the callback how that went. */
    public synchronized void setCallback(FaceSdk.FaceCallback callback) {
        if (worker == null) {
            worker = new HandlerThread("face-engine");
            worker.start();
        }
        new Handler(worker.getLooper()).post(new ModelInitTask(this, callback));
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The app's account manager: the engine's session checks its signed-in user (its uid). */
    public LoginManager getManager() {
        return LoginManager.getInstance();
    }

    public AlphaFaceWrapper getEngine() {
        return wrapper;
    }

    public synchronized void release() {
        if (ready) {
            wrapper.modelUnInit();
        }
        ready = false;
        if (worker != null) {
            worker.quitSafely();
            worker = null;
        }
    }

    // Entry points used by the engine tasks
    public static Context getAppContext(EngineRegistry engine) {
        return engine.appContext;
    }

    /** The model directory must exist and hold at least one non-empty model file. */
    public static boolean verifyModels(EngineRegistry engine, File modelDir) {
        File[] files = modelDir == null ? null : modelDir.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            if (f.isFile() && f.length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static AlphaFaceWrapper getWrapper(EngineRegistry engine) {
        return engine.wrapper;
    }

    public static void setReady(EngineRegistry engine, boolean ready) {
        engine.ready = ready;
    }

    public static void notifyResult(EngineRegistry engine, FaceSdk.FaceCallback callback, int code, String message) {
        engine.mainHandler.post(new CallbackTask(engine, callback, code, message));
    }
}
