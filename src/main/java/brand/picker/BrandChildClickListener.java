/*
 * Turns a tap on a car model row in the serial drawer into a CarInfo and passes it to the
 * fragment's car select listener. It reads the drawer adapter's current brand id, looks that id up
 * in the fragment's brand list, and fills in the matching brand, the tapped model and the serial
 * name. Nothing is built while no car select listener is set.
 */
package brand.picker;

import android.view.View;
import android.widget.ExpandableListView;

import com.didichuxing.didiam.bizcarcenter.CarInfo;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandFragment;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;

public class BrandChildClickListener implements ExpandableListView.OnChildClickListener {

    public final BrandFragment fragment;

    public BrandChildClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (fragment.carSelectListener != null) {
            CarInfo carInfo = new CarInfo();
            String brandId = fragment.drawerAdapter.getBrandId();
            for (Brand brand : fragment.brands) {
                if (brandId.equals(brand.brandId)) {
                    carInfo.brand = brand;
                    carInfo.model = (CarModel) fragment.drawerAdapter.getChild(groupPosition, childPosition);
                    BrandSerial.SerialItem serial = fragment.drawerAdapter.getGroup(groupPosition);
                    // A null group leaves serialName unset, but the brand and model are still
                    // reported.
                    if (serial != null) {
                        carInfo.serialName = serial.serialName;
                    }
                    fragment.carSelectListener.onCarSelected(carInfo);
                }
            }
        }
        // Returning false leaves the click unconsumed, so the list's default child click handling
        // still runs.
        return false;
    }
}
