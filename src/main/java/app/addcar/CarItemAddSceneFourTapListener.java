/*
 * Each tap navigates to /priteren/add with sceneType set to 4 and plate_no taken from the item's
 * plateNo, starting from the owning adapter's context.
 */
package app.addcar;

import android.view.View;

import app.framework.navigation.router.PageRouter;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class CarItemAddSceneFourTapListener implements View.OnClickListener {

    public final CarInfoItem item;
    public final CarInfoPagerAdapter owner;

    public CarItemAddSceneFourTapListener(CarInfoPagerAdapter owner, CarInfoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onClick(View v) {
        PageRouter.build("/priteren/add").withInt("sceneType", 4).withString("plate_no", item.plateNo).
                navigate(CarInfoPagerAdapter.getContext(owner));
    }
}
