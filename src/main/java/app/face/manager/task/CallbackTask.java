/*
 * A Runnable that hands one stored code and message to a FaceCallback, so the result can be posted
 * to another thread. The engine reference is kept but run does not use it, and a null callback
 * throws when run.
 */
package app.face.manager.task;

import app.face.manager.FaceSdk;

public class CallbackTask implements Runnable {

    public final EngineRegistry engine;
    public final FaceSdk.FaceCallback callback;
    public final int code;
    public final String message;

    public CallbackTask(EngineRegistry engine, FaceSdk.FaceCallback callback, int code, String message) {
        this.engine = engine;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onResult(code, message);
    }
}
