/*
 * A tap routes to /priteren/add with sceneType 2 and the captured item's plateNo as plate_no,
 * starting navigation from the owning adapter's context.
 */
package app.addcar;

import android.view.View;

import app.framework.navigation.router.PageRouter;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class CarItemAddSceneTwoTapListener implements View.OnClickListener {

    public final CarInfoItem item;
    public final CarInfoPagerAdapter owner;

    public CarItemAddSceneTwoTapListener(CarInfoPagerAdapter owner, CarInfoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onClick(View v) {
        PageRouter.build("/priteren/add").withInt("sceneType", 2).withString("plate_no", item.plateNo).
                navigate(CarInfoPagerAdapter.getContext(owner));
    }
}
