/*
 * Handles the server's reply to the add-car or edit-car save started by
 * CarInfoSubmitClickListener, and reaches the activity through that listener's activity field. On
 * success it shows a toast chosen by isEditMode, binds the returned item to the page, updates
 * CarInfoCache, closes the page, may open the PriteRen page, notifies the car list and logs an
 * "ok" save event. On a message it shows that text and logs "error" instead.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import app.callback.SimpleCallback;
import app.tracking.StatisticTracker;
import app.util4.ToastUtils;

public class AddCarSubmitCallback extends SimpleCallback<CarInfoItem> {
  public final CarInfoSubmitClickListener owner;
  
  public final CarInfoItem item;
  
  public AddCarSubmitCallback(CarInfoSubmitClickListener owner, CarInfoItem item) {
    this.owner = owner;
    this.item = item;
  }
  
  @Override
  public void onData(CarInfoItem carInfoItem) {
    AddCarActivity addCarActivity = this.owner.activity;
    if (addCarActivity.isEditMode) {
      ToastUtils.showShortToastOn(addCarActivity, "更新成功");
    } else {
      ToastUtils.showShortToastOn(addCarActivity, "添加成功");
    } 
    AddCarActivity.bindCarInfo(this.owner.activity, carInfoItem);
    // The plate number comes from the server's returned item, while vehicle type, accident flag
    // and both insurance expiry dates come from the submitted item kept in the item field.
    CarInfoCache.getInstance().updateInsuranceDates(carInfoItem.plateNo, this.item.vehicleType, this.item.accident, this.item.compelApplyExpirationDate, this.item.businessApplyExpirationDate);
    this.owner.activity.finish();
    // Routing to the PriteRen page with the saved plate happens after finish(), and only when
    // isCompleteToPriteRen allows it; the list-changed notice below is sent either way.
    if (AddCarActivity.isCompleteToPriteRen(this.owner.activity))
      AddCarActivity.goToPriteRen(this.owner.activity, this.owner.activity, carInfoItem.plateNo); 
    AddCarActivity.notifyCarListChanged(this.owner.activity);
    StatisticTracker.newEvent().page("addCar").action("save").extra(this.owner.activity.isEditMode ? "editCar" : "addCar").result("ok").send();
  }
  
  @Override
  public void onMessage(String message) {
    ToastUtils.showShortToastOn(this.owner.activity, message);
    StatisticTracker.newEvent().page("addCar").action("save").extra(this.owner.activity.isEditMode ? "editCar" : "addCar").result("error").send();
  }
  
  @Override
  public void onStart() {
    // onStart hands straight to the activity's destroyView, the same pattern OtherInfoSaveCallback
    // uses.
    this.owner.activity.destroyView();
  }
}
