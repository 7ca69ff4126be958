/*
 * Applies a car type picked in the wheel. It finds the CarCategory whose label equals the picked
 * item, shows that label, stores its code as the vehicle type and marks the activity as modified.
 */
package app.addcar;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

import app.priteren.info.CarCategory;

/**
 * 车辆类型数据选中回调
 * @see VehicleTypeClickListener
 */
public class VehicleTypeSelectListener implements SimpleWheelPopup.OnSelectListener {

    public final VehicleTypeClickListener clickListener;

    public VehicleTypeSelectListener(VehicleTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelect(int selected, Object item) {
        // An index at or past the size of the type list is dropped before any lookup.
        if (selected >= AddCarOtherInfoActivity.getCarTypes(clickListener.activity).size()) {
            return;
        }
        CarCategory carType = null;
        // The match is made on the picked label, not on the index, so duplicate labels resolve to
        // the first such category. If no label matches, the method returns without any change.
        for (CarCategory info : AddCarOtherInfoActivity.getCarTypes(clickListener.activity)) {
            if (info.label.equals(item)) {
                carType = info;
                break;
            }
        }
        if (carType == null) {
            return;
        }
        AddCarOtherInfoActivity.getCarTypeText(clickListener.activity).setText(carType.label);
        AddCarOtherInfoActivity.setVehicleType(clickListener.activity, carType.code);
        clickListener.activity.modified = true;
    }
}
