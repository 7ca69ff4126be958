/*
 * Shuts detection down. It first removes every pending callback and message from the detector's
 * handler, then releases the shared EngineRegistry, and finally quits the worker thread if one
 * exists.
 */
package app.face.manager.task;

public class ReleaseTask implements Runnable {

    public final FaceDetector detector;

    public ReleaseTask(FaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        FaceDetector.getHandler(detector).removeCallbacksAndMessages(null);
        EngineRegistry.getInstance().release();
        if (FaceDetector.getWorkerThread(detector) != null) FaceDetector.getWorkerThread(detector).quit();
    }
}
