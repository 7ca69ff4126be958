package app.face.report;

/** The face session under the name the guide flow uses: the same singleton as FaceSession. */
public class Tracker extends FaceSession {
    private Tracker() {
    }
}
