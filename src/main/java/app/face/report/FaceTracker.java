package app.face.report;

/** The face session under the name part of its callers use: the same singleton as Tracker2. */
public class FaceTracker extends Tracker2 {
    private FaceTracker() {
    }
}
