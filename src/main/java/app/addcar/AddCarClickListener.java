/*
 * Opens plate input for a new car when clicked. In edit mode it only shows a toast saying the
 * plate can't be changed; otherwise it marks the activity as holding information and starts plate
 * input.
 */
package app.addcar;

import android.view.View;

import app.util4.ToastUtils;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarClickListener implements View.OnClickListener {
    public final AddCarActivity activity;

    public AddCarClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Edit mode blocks the action entirely, so hasInformation stays untouched.
        if(activity.isEditMode == true) {
            ToastUtils.showShortToastOn(activity, "如需更改车牌号，请删除车辆后重新添加");
            return;
        }

        activity.hasInformation = true;
        AddCarActivity.startPlateInput(activity);
    }
}
