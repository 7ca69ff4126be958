package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

public class OtherInfoSaveClickListener implements View.OnClickListener {
  public final AddCarOtherInfoActivity activity;
  
  public OtherInfoSaveClickListener(AddCarOtherInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.showText("正在更新", true);
    // The page's fields (plate, dates, type, accident) as one record; the same object goes to the
    // callback, so on success exactly what was sent is cached under the plate number.
    CarInsuranceInfo carInsuranceInfo = AddCarOtherInfoActivity.callBuildCarInsuranceInfo(this.activity);
    CachedCarInfoRepository.getInstance().addInsurance(new OtherInfoSaveCallback(this, carInsuranceInfo), carInsuranceInfo);
  }
}
