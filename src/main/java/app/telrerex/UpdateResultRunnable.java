/*
 * Passes the picture activity's bitmap to its presenter's onImage, so recognition uses whatever
 * bitmap the activity holds when this runs, not when it was created.
 */
package app.telrerex;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByPictureActivity;

public class UpdateResultRunnable implements Runnable{
    public final IdenDriLiByPictureActivity activity;

    public UpdateResultRunnable(IdenDriLiByPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IdenDriLiByPictureActivity.getPresenter(activity).onImage(IdenDriLiByPictureActivity.getPictureBitmap(activity));
    }
}
