package app.detection.ui;

/**
 * A capture screen that hosts the capture requirement page: told when the page comes up and when
 * it goes away, so that it can pause and resume its own capture.
 */
public interface CaptureCallback {
    void onRequestShown();

    void onRequestDismissed();
}
