/*
 * Confirm handler on the gallery-picture page: it posts an EventMsgDrivingLicenseIdentResult with
 * the activity's car info to the default EventBus, then finishes the activity. The post comes
 * before finish, while the activity and its data are still available.
 */
package app.telrerex;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByPictureActivity;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import org.greenrobot.eventbus.EventBus;

public class ResultConfirmClickListener implements View.OnClickListener{
    public final IdenDriLiByPictureActivity activity;

    public ResultConfirmClickListener(IdenDriLiByPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(IdenDriLiByPictureActivity.getCarInfo(activity)));
        activity.finish();
    }
}
