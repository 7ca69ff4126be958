/*
 * Implements Listener with an empty body for each of its methods, so it can be registered where a
 * listener is required and no reaction is wanted, or extended to override only the needed
 * callbacks.
 */
package face.liveness.pipeline;

import java.util.List;

public class NoOpResultSink implements Listener {
    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onRect(int originalIndex, int targetIndex, int count, int max) {

    }

    @Override
    public void onKeyPoints(int originalIndex, int targetIndex, int index, int[] points) {

    }


    @Override
    public void onFaceInfo(LivenessListener.FaceInfo faceInfo) {

    }

    @Override
    public void onFaceResultLists(FaceResultLists lists) {

    }

    @Override
    public void onResults(List<FaceFrame> results) {

    }

    @Override
    public void onResultLists(List<FaceFrame> blinkFrames, List<FaceFrame> turnFrames, List<FaceFrame> frameFrames) {

    }

    @Override
    public void onIndexes(int[] indexes) {

    }

    @Override
    public void onCount(int count) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTimeElapsed(long timeMs) {

    }

    @Override
    public void onStop() {


    }

    @Override
    public void onReset() {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinish() {

    }
}
