/*
 * Posted by RecognizeListener.onFail. On the main thread, if the presenter's view is set, it
 * passes the failure message to onError and releases the presenter; otherwise nothing happens.
 */
package app.telrerex;

public class RecognizeErrorRunnable implements Runnable{
    public final RecognizeListener listener;
    public final String message;

    public RecognizeErrorRunnable(RecognizeListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if(RecognizePresenter.getCompressErrorView(listener.task.presenter) != null) {
            ((RecognizeContract.RecognizeView) RecognizePresenter.getRecognizeView(listener.task.presenter)).onError(message);
            listener.task.presenter.release();
        }
    }
}
