/*
 * On click, refills the add-car activity's form from the car item captured at construction by
 * calling fillFromCarInfo with false as its second argument.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class CarItemEditClickListener implements View.OnClickListener {

    public final AddCarActivity activity;
    public final CarInfoItem item;

    public CarItemEditClickListener(AddCarActivity activity, CarInfoItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.fillFromCarInfo(item, false);
    }
}
