/*
 * Runnable that shuts down in a fixed order. First, removeCallbacksAndMessages(null) drops every
 * queued callback and message on LivenessManager.d(manager). Then EngineRegistry releases its
 * instance. Finally, quit() is called on LivenessManager.e(manager) when that is not null.
 */
package face.liveness.pipeline;

import app.face.manager.task.EngineRegistry;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessManager;

public class ShutdownTask implements Runnable {

    public final LivenessManager manager;

    public ShutdownTask(LivenessManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LivenessManager.d(manager).removeCallbacksAndMessages(null);
        EngineRegistry.getInstance().release();
        if (LivenessManager.e(manager) != null) {
            LivenessManager.e(manager).quit();
        }
    }
}
