/*
 * Each click builds a route from the captured WzCarInfo's resultUrl with the ServiceRegistry
 * router and opens it; the url is read at click time.
 */
package app.addcar;

import android.view.View;

import app.router.ServiceRegistry;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

public class WzCarInfoOpenListener implements View.OnClickListener {

    public final WzCarInfo info;
    public final CarInfoPagerAdapter owner;

    public WzCarInfoOpenListener(CarInfoPagerAdapter owner, WzCarInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build(info.resultUrl).open();
    }
}
