/*
 * Applies a vehicle-type pick from the wheel popup. It finds the CarCategory whose label equals
 * the selected content, then shows that label in carTypeText and stores the category's code as the
 * activity's vehicleType.
 */
package app.addcar;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import app.priteren.info.CarCategory;

public class VehicleTypePickedListener implements SimpleWheelPopup.OnSelectListener {

    public final VehicleTypePickerClickListener holder;

    public VehicleTypePickedListener(VehicleTypePickerClickListener holder) {
        this.holder = holder;
    }

    @Override public void onSelect(int index, Object content) {
        // An index beyond the category list is rejected first; a label with no match also returns
        // below, leaving the earlier choice in place.
        if (index >= holder.activity.cars.size()) {
            return;
        }

        CarCategory category = null;
        // The match uses the label, not the index, so if two categories share a label the first in
        // list order wins.
        for (CarCategory c : holder.activity.cars) {
            if (c.label.equals(content)) {
                category = c;
                break;
            }
        }

        if (category == null) {
            return;
        }

        holder.activity.carTypeText.setText(category.label);
        holder.activity.vehicleType = category.code;
    }
}
