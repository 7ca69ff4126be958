/*
 * Runnable that, when run, hands its stored message to the presenter's recapture path with the
 * fixed first argument 4.
 */
package app.card.detect;

public class ErrorReportRunnable implements Runnable {

    public final CardDetectPresenter host;
    public final String message;

    public ErrorReportRunnable(CardDetectPresenter cardDetectPresenter, String str) {
        this.host = cardDetectPresenter;
        this.message = str;
    }

    @Override
    public void run() {
        CardDetectPresenter.proxyRecapture(host, 4, this.message);
    }
}
