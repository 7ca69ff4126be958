package app.addcar;

import android.view.View;

import app.framework.navigation.router.PageRouter;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

/**
 * The valuation card of a car without registration date or mileage: opens the add-car page for
 * this plate with sceneType 1 (as the feed's no-assessment card does), to fill them in.
 */
public class CarValueEntryClickListener implements View.OnClickListener {

    public final CarInfoItem item;
    public final CarInfoPagerAdapter owner;

    public CarValueEntryClickListener(CarInfoPagerAdapter owner, CarInfoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PageRouter.build("/priteren/add").withInt("sceneType", 1).withString("plate_no", item.plateNo).
                navigate(CarInfoPagerAdapter.getContext(owner));
    }
}
