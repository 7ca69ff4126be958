/*
 * Handles the camera page's back button: it destroys the activity's view, posts a driving-license
 * result event with no car info and update set to false on the default EventBus, then finishes the
 * activity.
 */
package app.telrerex;

import android.view.View;

import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import org.greenrobot.eventbus.EventBus;

public class BackClickListener implements View.OnClickListener{
    public final ViewInitCallback view;

    public BackClickListener(ViewInitCallback view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
      view.activity.destroyView();
        EventMsgDrivingLicenseIdentResult carInfoItem = new EventMsgDrivingLicenseIdentResult(null);
        carInfoItem.update = false;
        EventBus.getDefault().post(carInfoItem);
        view.activity.finish();

    }
}
