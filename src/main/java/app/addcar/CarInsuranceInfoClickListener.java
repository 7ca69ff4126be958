/*
 * On click, opens the insurance entry's resultUrl through the router that ServiceRegistry
 * provides.
 */
package app.addcar;

import android.view.View;

import app.router.ServiceRegistry;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

public class CarInsuranceInfoClickListener implements View.OnClickListener {

    public final CarInsuranceInfo info;
    public final CarInfoPagerAdapter owner;

    public CarInsuranceInfoClickListener(CarInfoPagerAdapter owner, CarInsuranceInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The url is read when the click happens, from the info object captured at construction,
        // so later changes to that object's field affect the target.
        ServiceRegistry.getRouter().build(info.resultUrl).open();
    }
}
