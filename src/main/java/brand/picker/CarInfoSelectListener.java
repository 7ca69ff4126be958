/*
 * Ends the picker once a car is chosen. The selected CarInfo is first posted on the default
 * EventBus as a select-brand result, so subscribers receive it, and then the activity is finished.
 */
package brand.picker;

import com.didichuxing.didiam.bizcarcenter.CarInfo;
import com.didichuxing.didiam.bizcarcenter.brand.BrandActivity;
import com.didichuxing.didiam.bizcarcenter.brand.BrandFragment;
import com.didichuxing.didiam.bizcarcenter.eventbus.EventMsgSelectBrandResult;

import org.greenrobot.eventbus.EventBus;

/**
 * simple listener to close activity when car info is selected
 */
public class CarInfoSelectListener implements BrandFragment.CarSelectListener {

    public final BrandActivity activity;

    public CarInfoSelectListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCarSelected(CarInfo info) {
        EventBus.getDefault().post(new EventMsgSelectBrandResult(info));
        activity.finish();
    }
}
