/*
 * Runnable that carries one detection's outputs (three image infos, a video info and the
 * detector's result) and delivers them together to the presenter's detect-result handling when
 * run.
 */
package app.card.detect;

import com.didi.safety.god.ui.ImageDetector;

import app.detection.ui.CaptureSession;

public class ResultPostRunnable implements Runnable {

    public final CardDetectPresenter host;
    /**
     * The three image infos are passed on in A, B, C order; swapping them changes which argument
     * slot proxyDetectResult receives.
     */
    public final CaptureSession.DetectImageInfo resultA;
    public final CaptureSession.DetectImageInfo resultB;
    public final CaptureSession.DetectImageInfo resultC;
    public final CaptureSession.DetectVideoInfo config; public final ImageDetector.DetectionResult detectionResult;

    public ResultPostRunnable(CardDetectPresenter cardDetectPresenter,
                       CaptureSession.DetectImageInfo detectImageInfo,
                       CaptureSession.DetectImageInfo detectImageInfo2,
                       CaptureSession.DetectImageInfo detectImageInfo3,
                       CaptureSession.DetectVideoInfo detectVideoInfo,
                       ImageDetector.DetectionResult detectionResult) {
        this.host = cardDetectPresenter;
        this.resultA = detectImageInfo;
        this.resultB = detectImageInfo2;
        this.resultC = detectImageInfo3;
        this.config = detectVideoInfo;
        this.detectionResult = detectionResult;
    }

    @Override
    public void run() {
        // All fields are final and set at construction, so each run delivers exactly the values
        // captured when the runnable was built.
        CardDetectPresenter.proxyDetectResult(host, resultA, resultB, resultC, config, detectionResult);
    }
}
