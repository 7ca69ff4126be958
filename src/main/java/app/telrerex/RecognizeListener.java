/*
 * Callback for the car image upload that RecognizeTask starts. It wraps results and failures in
 * runnables and posts them through the presenter to the main thread, where the view is updated.
 * onStart releases the presenter as soon as the upload starts.
 */
package app.telrerex;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

import app.callback.SimpleCallback;

public class RecognizeListener extends SimpleCallback<CarInfoItem> {

    public final RecognizeTask task;

    public RecognizeListener(RecognizeTask task) {
        this.task = task;
    }

    @Override
    public void onData(final CarInfoItem carInfoItem) {
        RecognizePresenter.postSuccess(task.presenter, new RecognizeSuccessRunnable(this, carInfoItem));
    }

    @Override
    public void onFail(final int code, final String message) {
        // The numeric code is dropped, so only the message reaches the view.
        RecognizePresenter.postError(task.presenter, new RecognizeErrorRunnable(this, message));
    }

    @Override
    public void onStart() {
        task.presenter.release();
    }
}
