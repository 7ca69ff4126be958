/*
 * When run, passes one DetectCallback to the listener's onResult. The listener is read at run
 * time, and nothing happens if it is null.
 */
package app.face.manager.task;

public class ResultTask implements Runnable {

    public final FaceDetector detector;
    public final FaceDetector.DetectCallback result;

    public ResultTask(FaceDetector detector, FaceDetector.DetectCallback result) {
        this.detector = detector;
        this.result = result;
    }

    @Override
    public void run() {
        if (FaceDetector.getListener(detector) != null) FaceDetector.getListener(detector).onResult(result);
    }
}
