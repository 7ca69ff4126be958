// Stand-in for the face SDK's error reporter: where the detection engine's errors go.
package app.face.manager.util;

public interface ErrorReporter {
    void report(Throwable throwable);
}
