/*
 * Handles the reply to the insurance save started by OtherInfoSaveClickListener. On success it
 * caches the submitted CarInsuranceInfo under the page's plate number, closes the page, may route
 * to the car center and logs an "ok" save event labelled by the editing flag. On a message it
 * shows that text and logs "error".
 */
package app.addcar;

import app.callback.SimpleCallback;
import sdk.router.api.Router;
import app.tracking.StatisticTracker;
import app.util4.ToastUtils;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

public class OtherInfoSaveCallback extends SimpleCallback<BaseRpcResult> {
  public final OtherInfoSaveClickListener owner;
  
  public final CarInsuranceInfo info;
  
  public OtherInfoSaveCallback(OtherInfoSaveClickListener owner, CarInsuranceInfo info) {
    this.owner = owner;
    this.info = info;
  }
  
  @Override
  public void onData(BaseRpcResult result) {
    CarInfoCache.getInstance().saveInsurance(this.owner.activity.plateNo, this.info);
    ToastUtils.showShortToast("添加成功");
    this.owner.activity.finish();
    // The route to /priteren/car_center starts only when isCompleteToPriteRen returns true, and it
    // is launched from the activity that was just finished.
    if (AddCarOtherInfoActivity.isCompleteToPriteRen(this.owner.activity))
      Router.build("/priteren/car_center").start(this.owner.activity); 
    StatisticTracker.newEvent().page("otherInfo").action("save").extra(this.owner.activity.editing ? "editCar" : "addCar").result("ok").send();
  }
  
  @Override
  public void onMessage(String message) {
    ToastUtils.showShortToast(message);
    StatisticTracker.newEvent().page("otherInfo").action("save").extra(this.owner.activity.editing ? "editCar" : "addCar").result("error").send();
  }
  
  @Override
  public void onStart() {
    this.owner.activity.destroyView();
  }
}
