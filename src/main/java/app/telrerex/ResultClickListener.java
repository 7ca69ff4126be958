/*
 * Confirm handler on the camera page: it wraps the activity's current car info in a
 * driving-license result event, posts it on the default EventBus and finishes the activity. Unlike
 * the back button, it does not set update to false.
 */
package app.telrerex;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByTakePicActivity;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import org.greenrobot.eventbus.EventBus;

public class ResultClickListener implements View.OnClickListener{

    public final ViewInitCallback view;

    public ResultClickListener(ViewInitCallback v) {
        view = v;
    }

    @Override
    public void onClick(final View v) {
        EventMsgDrivingLicenseIdentResult carInfoItem = new EventMsgDrivingLicenseIdentResult(IdenDriLiByTakePicActivity.getCarInfo(view.activity));
        EventBus.getDefault().post(carInfoItem);
        view.activity.finish();
    }
}
