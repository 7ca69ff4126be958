/*
 * Applies fetched basic car info to AddCarActivity. It picks the list item that matches the
 * requested plate and refills the form from activity.carInfo. In edit mode it also requests
 * insurance info and rebuilds the input text from the car's fields. Insurance results come back
 * through CarInsuranceFetchCallback, which reaches the activity through this object.
 */
package app.addcar;

import android.text.TextUtils;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import java.util.List;

import app.callback.SimpleCallback;
import app.util4.ToastUtils;

public class CarBasicInfoFetchCallback extends SimpleCallback<CarBasicInfo> {
    public final AddCarActivity activity;
    public final String plateNo;
    public CarBasicInfoFetchCallback(AddCarActivity activity,String plateNo) {
        this.activity = activity;
        this.plateNo = plateNo;
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        // Only the error number is shown; errMsg is not displayed.
        ToastUtils.showShortToast("errNo: " + errNo);
    }

    @Override
    public void onData(CarBasicInfo data) {
        List<CarInfoItem> list = data.items;
        // A null item list leaves the form untouched, because this return also skips
        // fillFromCarInfo and the edit-mode steps.
        if(list == null) return;
        for(CarInfoItem item :list) {
            // TextUtils.equals treats two nulls as equal, and the break means only the first of
            // several items with the same plate is applied.
            if(TextUtils.equals(item.plateNo, plateNo)) {
                AddCarActivity.applyCarItem(activity, item);
                break;
            }
        }

        // Runs even when no item matched the plate.
        activity.fillFromCarInfo(activity.carInfo, true);
        // 车架号 引擎号等信息
        if(activity.isEditMode) {
            CachedCarInfoRepository.getInstance().updateInsuranceInfo(new CarInsuranceFetchCallback(this),activity.carInfo);

            // Each later non-empty field replaces the input text with getInputPrefix followed by
            // that value, so the order of the checks below decides the final text.
            AddCarActivity.setInputText(activity, activity.carInfo.plateNo);
            if(!TextUtils.isEmpty(AddCarActivity.getSuffixText(activity))) {
                AddCarActivity.setInputText(activity, AddCarActivity.getInputPrefix(activity) + AddCarActivity.getSuffixText(activity));
            }
            if(!TextUtils.isEmpty(activity.carInfo.vin)) {
                AddCarActivity.setInputText(activity, AddCarActivity.getInputPrefix(activity) + activity.carInfo.vin);
            }
            if(!TextUtils.isEmpty(activity.carInfo.engineNo)) {
                AddCarActivity.setInputText(activity, AddCarActivity.getInputPrefix(activity) + activity.carInfo.engineNo);
            }
            if(!TextUtils.isEmpty(activity.carInfo.regTime)) {
                AddCarActivity.setInputText(activity, AddCarActivity.getInputPrefix(activity) + activity.carInfo.regTime);
            }
            if(!TextUtils.isEmpty(activity.carInfo.mile)) {
                AddCarActivity.setInputText(activity, AddCarActivity.getInputPrefix(activity) + activity.carInfo.mile);
            }
        }
    }
}
