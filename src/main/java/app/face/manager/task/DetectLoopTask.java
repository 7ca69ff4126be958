/*
 * One step of the detection retry loop, which runs only while the detector has a listener. Each
 * step counts an attempt. It then either posts a RetryTask to the detector's retry handler or
 * hands the detector's status, results, frame index and error code to onFinish.
 */
package app.face.manager.task;

import app.face.manager.util.ThreadUtils;

public class DetectLoopTask implements Runnable {

    public final FaceDetector detector;

    public DetectLoopTask(FaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        // With no listener the task does nothing, and the attempt is not counted.
        if (FaceDetector.getListener(detector) != null) {
            // Once the count reaches the maximum, the loop finishes. For example, with a maximum
            // of 3 and a count starting at 0, runs one to three retry and the fourth calls
            // onFinish.
            if (FaceDetector.getAttempts(detector) < FaceDetector.getMaxAttempts(detector)) {
                FaceDetector.incrementAttempts(detector);
                if (FaceDetector.getResults(detector) != null && FaceDetector.getResults(detector).size() > 0) {
                    // Only a first result whose score is exactly 1.0 counts as done. Any other
                    // score, NaN included, calls onPrepare and schedules another attempt.
                    if (Double.compare(FaceDetector.getResults(detector).get(0).score, 1.0) != 0) {
                        FaceDetector.getListener(detector).onPrepare();
                        ThreadUtils.runOn(FaceDetector.getRetryHandler(detector), new RetryTask(this));
                    } else {
                        FaceDetector.getListener(detector).onFinish(FaceDetector.getStatus(detector), FaceDetector.getResults(detector), FaceDetector.getFrameIndex(detector), FaceDetector.getErrorCode(detector));
                    }
                } else {
                    // Null or empty results finish at once without a retry.
                    FaceDetector.getListener(detector).onFinish(FaceDetector.getStatus(detector), FaceDetector.getResults(detector), FaceDetector.getFrameIndex(detector), FaceDetector.getErrorCode(detector));
                }
            } else {
                FaceDetector.getListener(detector).onFinish(FaceDetector.getStatus(detector), FaceDetector.getResults(detector), FaceDetector.getFrameIndex(detector), FaceDetector.getErrorCode(detector));
            }
        }
    }
}
