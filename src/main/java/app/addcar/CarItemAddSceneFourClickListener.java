/*
 * On click, opens the /priteren/add page for the captured car item with sceneType 4 and the item's
 * plateNo under plate_no, using the context that CarInfoPagerAdapter.getContext returns for the
 * owning adapter.
 */
package app.addcar;

import android.view.View;

import app.framework.navigation.router.PageRouter;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class CarItemAddSceneFourClickListener implements View.OnClickListener {

    public final CarInfoItem item;
    public final CarInfoPagerAdapter owner;

    public CarItemAddSceneFourClickListener(CarInfoPagerAdapter owner, CarInfoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PageRouter.build("/priteren/add").withInt("sceneType", 4).withString("plate_no", item.plateNo).
                navigate(CarInfoPagerAdapter.getContext(owner));
    }
}
