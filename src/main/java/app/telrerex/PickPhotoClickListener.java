/*
 * Click handler that asks MiscUtils to pick an image from the gallery for the picture activity,
 * passing the fixed argument 2 along with the activity.
 */
package app.telrerex;

import android.view.View;

import app.util4.MiscUtils;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByPictureActivity;

public class PickPhotoClickListener implements View.OnClickListener{
    public final IdenDriLiByPictureActivity activity;

    public PickPhotoClickListener(IdenDriLiByPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MiscUtils.pickImageFromGallery(activity, 2);
    }
}
