/*
 * Opens the add-car page with sceneType 1, unless the cached basic info says the car limit has
 * been reached.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import sdk.router.api.Router;
import app.util4.ToastUtils;

import java.util.ArrayList;

public class PriteRenAddCarClickListener implements View.OnClickListener {
  public final PriteRenActivity activity;
  
  public PriteRenAddCarClickListener(PriteRenActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    CarBasicInfo carBasicInfo = CarInfoCache.getInstance().getBasicInfo();
    if (carBasicInfo != null) {
      ArrayList<CarInfoItem> items = carBasicInfo.items;
      // The limit applies only when basic info and its item list are both cached. With limitCnt 3
      // and three items, the toast shows and nothing opens; a null list lets the add go ahead.
      if (items != null && items.size() >= carBasicInfo.limitCnt) {
        ToastUtils.showShortToast("车辆已达到上限，暂不支持添加");
        return;
      } 
    } 
    Router.build("/priteren/add").putExtra("sceneType", 1).start(this.activity);
  }
}
