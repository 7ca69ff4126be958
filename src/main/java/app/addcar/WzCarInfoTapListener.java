/*
 * Opens the stored WzCarInfo's resultUrl on click, through the router that ServiceRegistry
 * returns, with the url taken from the info object when the click happens.
 */
package app.addcar;

import android.view.View;

import app.router.ServiceRegistry;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

public class WzCarInfoTapListener implements View.OnClickListener {

    public final CarInfoPagerAdapter owner;
    public final WzCarInfo info;

    public WzCarInfoTapListener(CarInfoPagerAdapter owner, WzCarInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build(info.resultUrl).open();
    }
}
