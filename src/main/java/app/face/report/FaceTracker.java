package app.face.report;

/** The face session under the name part of its callers use: the same singleton as FaceSession. */
public class FaceTracker extends FaceSession {
    private FaceTracker() {
    }
}
