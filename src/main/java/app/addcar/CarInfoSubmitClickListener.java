/*
 * Validates the add-car form when its submit view is clicked. If the input passes, it builds a
 * CarInfoItem from the page and saves it through CachedCarInfoRepository, with an
 * AddCarSubmitCallback that holds both this listener and the built item. Each failed check shows a
 * short toast and returns before anything is sent.
 */
package app.addcar;

import android.text.TextUtils;
import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import app.util4.MiscUtils;
import app.util4.ToastUtils;

public class CarInfoSubmitClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public CarInfoSubmitClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    AddCarActivity addCarActivity = this.activity;
    int sceneType = addCarActivity.sceneType;
    // Which fields are required depends on the scene type.
    requiredFields: {
      // Scene 2 needs plate, VIN and engine code; scenes 1, 3 and 4 fall through to the plate-only
      // check below; any other scene skips the block.
      if (sceneType != 1) {
        if (sceneType == 2) {
          if (!TextUtils.isEmpty(addCarActivity.plateNoEditText.getText().toString()) && 
            !TextUtils.isEmpty(this.activity.vinCodeEditText.getText().toString()) && 
            !TextUtils.isEmpty(this.activity.engineCodeEditText.getText().toString()))
            break requiredFields; 
          ToastUtils.showShortToastOn(this.activity, "必填选项不能为空");
          return;
        } 
        if (sceneType != 3 && sceneType != 4)
          break requiredFields; 
      } 
      if (TextUtils.isEmpty(this.activity.plateNoEditText.getText().toString())) {
        ToastUtils.showShortToastOn(this.activity, "必填选项不能为空");
        return;
      } 
    } 
    String plateNo = this.activity.plateNoEditText.getText().toString();
    // This length check runs for every scene, so an empty plate is still rejected here even when
    // the scene required nothing.
    if (plateNo.length() != 6 && plateNo.length() != 7) {
      ToastUtils.showShortToastOn(this.activity, "请输入正确的车牌号");
      return;
    } 
    String vinCode = this.activity.vinCodeEditText.getText().toString();
    // The VIN is optional, but once entered it must be 17 characters long and pass
    // MiscUtils.isValidIdCard.
    if (!TextUtils.isEmpty(vinCode))
      if (vinCode.length() != 17) {
        ToastUtils.showShortToastOn(this.activity, "请补全17位车辆识别代码");
        return;
      } else if (!MiscUtils.isValidIdCard(vinCode)) {
        ToastUtils.showShortToastOn(this.activity, "您输入的车辆识别代码有误");
        return;
      }  
    this.activity.showText("正在更新", true);
    CarInfoItem carInfoItem = AddCarActivity.buildCarInfoItem(this.activity);
    CachedCarInfoRepository.getInstance().saveCarInfo(new AddCarSubmitCallback(this, carInfoItem), carInfoItem, this.activity.isEditMode);
  }
}
