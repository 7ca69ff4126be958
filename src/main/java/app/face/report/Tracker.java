package app.face.report;

/** The face session under the name the guide flow uses: the same singleton as Tracker2. */
public class Tracker extends Tracker2 {
    private Tracker() {
    }
}
