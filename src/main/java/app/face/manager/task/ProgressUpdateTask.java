/*
 * Turns the detector's frame counter into a whole percentage and passes it to the listener's
 * onProgressUpdate.
 */
package app.face.manager.task;

public class ProgressUpdateTask implements Runnable {

    public final FaceDetector detector;

    public ProgressUpdateTask(FaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        if (FaceDetector.getListener(detector) != null && FaceDetector.getProgress(detector) != null) {
            // Uses integer arithmetic, so 7 of 20 frames gives 7*100/20 = 35. A total of 0 throws
            // ArithmeticException.
            int progress = FaceDetector.getProgress(detector).get() * 100 / FaceDetector.getTotalFrames(detector);
            FaceDetector.getListener(detector).onProgressUpdate(progress);
        }
    }
}
