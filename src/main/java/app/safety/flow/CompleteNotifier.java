/*
 * Runnable that DetectionPage.notifyComplete posts to the UI thread; it calls the page's
 * completion listener only when one is set.
 */
package app.safety.flow;

public class CompleteNotifier implements Runnable {
    public final DetectionPage page;

    public CompleteNotifier(DetectionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (DetectionPage.getCompleteListener(page) != null) {
            DetectionPage.getCompleteListener(page).onComplete();
        }
    }
}
