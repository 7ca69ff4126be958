/*
 * Applies the province name found by LoadCityPlateRunnable to the activity's carAddressText.
 */
package app.addcar;

import app.util5.StringUtils;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class SetPlateTextRunnable implements Runnable{
    public final LoadCityPlateRunnable owner;
    public final String plateNo;
    public SetPlateTextRunnable(LoadCityPlateRunnable owner,String plateNo) {
        this.owner = owner;
        this.plateNo = plateNo;
    }

    @Override
    public void run() {
        // 设置前缀
        if(!StringUtils.isBlank(plateNo)) {
            owner.activity.carAddressText.setText(plateNo);
        }
    }
}
