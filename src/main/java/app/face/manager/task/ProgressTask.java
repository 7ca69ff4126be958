/*
 * When run, passes a fixed progress value to the listener's onProgress, and does nothing if no
 * listener is set.
 */
package app.face.manager.task;

public class ProgressTask implements Runnable {

    public final FaceDetector detector;
    public final int progress;

    public ProgressTask(FaceDetector detector, int progress) {
        this.detector = detector;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (FaceDetector.getListener(detector) != null) FaceDetector.getListener(detector).onProgress(progress);
    }
}
