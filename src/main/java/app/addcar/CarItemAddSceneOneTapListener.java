/*
 * A tap opens /priteren/add for this car item, sending sceneType 1 and its plateNo as plate_no,
 * with navigation started from CarInfoPagerAdapter.getContext on the owner.
 */
package app.addcar;

import android.view.View;

import app.framework.navigation.router.PageRouter;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class CarItemAddSceneOneTapListener implements View.OnClickListener {

    public final CarInfoItem item;
    public final CarInfoPagerAdapter owner;

    public CarItemAddSceneOneTapListener(CarInfoPagerAdapter owner, CarInfoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onClick(View v) {
        PageRouter.build("/priteren/add").withInt("sceneType", 1).withString("plate_no", item.plateNo).
                navigate(CarInfoPagerAdapter.getContext(owner));
    }
}
