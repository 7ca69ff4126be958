/*
 * Posted by RecognizeListener.onData. On the main thread, if the presenter's view is set, it
 * passes the recognized CarInfoItem to onCarInfo and releases the presenter; with no view the
 * result is dropped.
 */
package app.telrerex;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class RecognizeSuccessRunnable implements Runnable{
    public final RecognizeListener listener;
    public final CarInfoItem item;

    public RecognizeSuccessRunnable(RecognizeListener listener, CarInfoItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        if(RecognizePresenter.getErrorView(listener.task.presenter) != null) {
            ((RecognizeContract.RecognizeView)RecognizePresenter.getResultView(listener.task.presenter)).onCarInfo(item);
            listener.task.presenter.release();
        }
    }
}
