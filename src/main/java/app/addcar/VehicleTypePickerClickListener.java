/*
 * Opens the vehicle-type wheel popup, which is created once and kept on the activity as
 * brandPopup. It lists the labels of activity.cars in order, and VehicleTypePickedListener later
 * maps the pick back to a category.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import app.priteren.info.CarCategory;

import java.util.ArrayList;

public class VehicleTypePickerClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public VehicleTypePickerClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        if (activity.brandPopup == null) {
            activity.brandPopup = new SimpleWheelPopup();
        }

        activity.brandPopup.show(activity.getSupportFragmentManager(), "mPickerVehicleType");
        activity.brandPopup.setTitle("车辆类型");

        // The list is rebuilt on every click, so changes to activity.cars show up the next time
        // the popup opens.
        ArrayList<String> options = new ArrayList<>();
        for (CarCategory item : activity.cars) {
            options.add(item.label);
        }

        activity.brandPopup.setData(options);

        // Preselects the third entry, index 2, before the select listener is set.
        activity.brandPopup.setSelectedIndex(2);
        activity.brandPopup.setSelectListener(new VehicleTypePickedListener(this));
    }
}
