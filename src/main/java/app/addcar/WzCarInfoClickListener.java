/*
 * On click, opens the WzCarInfo entry's resultUrl through the ServiceRegistry router, reading the
 * url from the info object given at construction.
 */
package app.addcar;

import android.view.View;

import app.router.ServiceRegistry;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

public class WzCarInfoClickListener implements View.OnClickListener {

    public final WzCarInfo info;
    public final CarInfoPagerAdapter owner;

    public WzCarInfoClickListener(CarInfoPagerAdapter owner, WzCarInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build(info.resultUrl).open();
    }
}
