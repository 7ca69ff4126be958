/*
 * Groups four final lists of captured frames for blink, plain frame, turn and mouth results.
 * addResults appends the blink, turn and mouth batches together, and addFrameResults appends the
 * frame batch on its own. clearAll empties all four so the object can be reused. The getters
 * return the live lists, so callers see and can change the stored contents.
 */
package face.liveness.pipeline;

import java.util.ArrayList;
import java.util.List;

public class FaceResultLists {

    public final List<Listener.FaceFrame> blinkResults = new ArrayList<>();
    public final List<Listener.FaceFrame> frameResults = new ArrayList<>();
    public final List<Listener.FaceFrame> turnResults = new ArrayList<>();
    public final List<Listener.FaceFrame> mouthResults = new ArrayList<>();

    public void clearAll() {
        blinkResults.clear();
        frameResults.clear();
        turnResults.clear();
        mouthResults.clear();
    }

    public List<Listener.FaceFrame> getTurnResults() {
        return turnResults;
    }

    public List<Listener.FaceFrame> getFrameResults() {
        return frameResults;
    }

    public List<Listener.FaceFrame> getBlinkResults() {
        return blinkResults;
    }

    public List<Listener.FaceFrame> getMouthResults() {
        return mouthResults;
    }

    /**
     * Arguments arrive in the order blink, turn, mouth. A null list makes addAll throw
     * NullPointerException after any earlier lists have already been appended.
     */
    public void addResults(List<Listener.FaceFrame> blinkFrames, List<Listener.FaceFrame> turnFrames, List<Listener.FaceFrame> mouthFrames) {
        blinkResults.addAll(blinkFrames);
        turnResults.addAll(turnFrames);
        mouthResults.addAll(mouthFrames);
    }

    public void addFrameResults(List<Listener.FaceFrame> frameFrames) {
        frameResults.addAll(frameFrames);
    }
}
