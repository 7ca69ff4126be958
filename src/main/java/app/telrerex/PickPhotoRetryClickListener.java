/*
 * Retry handler that makes exactly the same gallery-pick call with the same argument 2, so a retry
 * starts the same flow as the first pick.
 */
package app.telrerex;

import android.view.View;

import app.util4.MiscUtils;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByPictureActivity;

public class PickPhotoRetryClickListener implements View.OnClickListener{
    public final IdenDriLiByPictureActivity activity;

    public PickPhotoRetryClickListener(IdenDriLiByPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MiscUtils.pickImageFromGallery(activity, 2);
    }
}
