/*
 * Shows the activity's bottom menu for scanning a vehicle and records a carInfo/scanVehicle
 * tracking event.
 */
package app.addcar;

import android.view.View;

import app.tracking.StatisticTracker;

import com.didichuxing.cube.widget.BottomMenu;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class ScanVehicleClick implements View.OnClickListener {
    public final AddCarActivity activity;

    public ScanVehicleClick(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 展示底部弹出菜单
        AddCarActivity.getBottomMenu(activity).show(activity.getSupportFragmentManager(), BottomMenu.class.getSimpleName());
        // The event is sent right after the menu is asked to show, whichever option is later
        // chosen.
        StatisticTracker.newBuilder()
                .setCategory("carInfo")
                .setEvent("scanVehicle")
                .send();
    }
}
