package app.addcar;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import app.callback.SimpleCallback;
import app.executor.PendingTaskCounter;
import app.util4.ToastUtils;

/**
 * Basic-info load of the car centre. CarInfoRepository2 caches the data itself, so this callback
 * only toasts a failure and reports completion to the counter.
 */
public class CarBasicInfoCallback3 extends SimpleCallback<CarBasicInfo> {
  public final PriteRenActivity activity;

  public final PendingTaskCounter callback;

  public CarBasicInfoCallback3(PriteRenActivity activity, PendingTaskCounter callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onData(CarBasicInfo carBasicInfo) {}

  @Override
  public void onFail(int code, String message) {
    ToastUtils.showToastText(message);
  }

  @Override
  public void onStart() {
    this.callback.complete();
  }
}
