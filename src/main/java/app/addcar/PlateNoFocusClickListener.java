/*
 * Opens the plate keyboard when the plate field is clicked; in edit mode it only shows a toast
 * instead.
 */
package app.addcar;

import android.view.View;

import app.util4.ToastUtils;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class PlateNoFocusClickListener implements View.OnClickListener {
    public final AddCarActivity activity;

    public PlateNoFocusClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.isEditMode == true) {
            ToastUtils.showShortToastOn(activity, "如需更改车牌号，请删除车辆后重新添加");
            return;
        }

        // Touch focus is enabled only while showPlateNoInput runs and is switched off again, so
        // later touches don't focus the field directly.
        activity.plateNoEditText.setFocusableInTouchMode(true);
        AddCarActivity.showPlateNoInput(activity);
        activity.plateNoEditText.setFocusableInTouchMode(false);
    }
}
