/*
 * Runnable that tells the controller's completion listener the flow has finished; when no listener
 * is set, running it does nothing.
 */
package app.safety.upload;

public class CompletionNotifier implements Runnable {
    public final BaseCaptureController detectionView;

    public CompletionNotifier(BaseCaptureController controller) {
        this.detectionView = controller;
    }

    @Override
    public void run() {
        if (this.detectionView.getCompletionListener() != null) {
            this.detectionView.getCompletionListener().onComplete();
        }
    }
}
