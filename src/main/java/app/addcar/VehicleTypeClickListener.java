/*
 * Shows a wheel popup that lists the labels of the activity's car types, and routes the pick to
 * VehicleTypeSelectListener. The popup is created on the first click and reused after that. Each
 * click resets its title, its list and its preselected index.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

import app.priteren.info.CarCategory;

import java.util.ArrayList;

/**
 * 车辆类型修改按钮点击操作
 * @see AddCarOtherInfoActivity
 */
public class VehicleTypeClickListener implements View.OnClickListener {

    public final AddCarOtherInfoActivity activity;

    public VehicleTypeClickListener(AddCarOtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AddCarOtherInfoActivity.getCarTypePopup(activity) == null) {
            AddCarOtherInfoActivity.setCarTypePopup(activity, new SimpleWheelPopup());
        }
        AddCarOtherInfoActivity.getCarTypePopup(activity).show(activity.getSupportFragmentManager(), "mVehicleTypePicker");
        AddCarOtherInfoActivity.getCarTypePopup(activity).setTitle("车辆类型");
        // Labels follow the order of getCarTypes, so a wheel position matches the same position in
        // that list.
        ArrayList<String> strList = new ArrayList();
        for (CarCategory info : AddCarOtherInfoActivity.getCarTypes(activity)) {
            strList.add(info.label);
        }
        AddCarOtherInfoActivity.getCarTypePopup(activity).setData(strList);
        // Each open preselects index 2, the third label, whatever type was chosen before.
        AddCarOtherInfoActivity.getCarTypePopup(activity).setSelectedIndex(2);
        AddCarOtherInfoActivity.getCarTypePopup(activity).setSelectListener(new VehicleTypeSelectListener(this));
    }
}
