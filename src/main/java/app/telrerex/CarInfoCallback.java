/*
 * Receives the upload result for a PictureProcessTask. Both success and failure first clear the
 * presenter's busy flag, then post a success or error runnable through the presenter; onStart
 * calls the presenter's release.
 */
package app.telrerex;

import app.callback.SimpleCallback;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class CarInfoCallback extends SimpleCallback<CarInfoItem> {

    public final PictureProcessTask task;

    public CarInfoCallback(PictureProcessTask task) {
        this.task = task;
    }

    @Override public void onData(final CarInfoItem item) {
        task.owner.setRecognizing(false);
        task.owner.postCallback(new DriveLicenseSuccessRunnable(this, item));
    }

    @Override public void onFail(int code, final String message) {
        task.owner.setRecognizing(false);
        task.owner.postTask(new ReportErrorTask(this, message));
    }

    @Override public void onStart() {
        task.owner.release();
    }
}
