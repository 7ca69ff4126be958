/* Stand-in for the safety SDK's picture detector's verdict (outside code): how a captured frame
 * was judged. */
package com.didi.safety.god.ui;

public final class ImageDetector {
    private ImageDetector() {
    }

    public enum DetectionResult {
        SUCCESS, FAILED
    }
}
