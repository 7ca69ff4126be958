/*
 * Receives insurance info requested while a car is being edited and refills the activity form from
 * parent.activity.carInfo. Failures and the start hook are ignored.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

import app.callback.SimpleCallback;

public class CarInsuranceFetchCallback extends SimpleCallback<CarInsuranceInfo> {
    public final CarBasicInfoFetchCallback parent;

    public CarInsuranceFetchCallback(CarBasicInfoFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(int errNo, String errMsg) {

    }

    @Override
    public void onData(CarInsuranceInfo data) {
        // The data argument is not read; the form is filled from the same carInfo object that was
        // passed to updateInsuranceInfo.
        AddCarActivity.fillCarInfo(parent.activity, parent.activity.carInfo);
    }

    @Override
    public void onStart() {

    }
}
