/*
 * Caches each WzCarInfo outcome per plate, whether it succeeded or failed, before passing it on.
 * item must be non-null, since both onData and onFail read its plateNo.
 */
package app.addcar;

import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

import app.callback.SimpleCallback;

public class WzCarInfoCacheCallback extends SimpleCallback<WzCarInfo> {

  public final CachedCarInfoRepository repository;

  public final CarInfoItem item;

  public final SimpleCallback callback;

  public WzCarInfoCacheCallback(CachedCarInfoRepository repository, CarInfoItem carInfo, SimpleCallback callback) {
    this.repository = repository;
    this.item = carInfo;
    this.callback = callback;
  }

  @Override public void onData(WzCarInfo result) {
    CarInfoCache.getInstance().saveWzInfo(item.plateNo, result);
    if (callback != null) {
      callback.onData(result);
    }
  }

  @Override public void onFail(int errCode, String errMsg) {
    // A failure updates the last cached record rather than replacing it, so its other fields
    // survive. Only the error code, one message slot, the total and the two sums change.
    WzCarInfo oldInfo = CarInfoCache.getInstance().getWzCarInfo(item.plateNo);
    if (oldInfo == null) {
      oldInfo = new WzCarInfo();
    }
    oldInfo.errorCode = errCode;
    // A "tab" position writes errMsgTab and leaves errMsg as it was. Any other position writes
    // errMsg and leaves errMsgTab as it was.
    if ("tab".equals(item.position)) {
      oldInfo.errMsgTab = errMsg;
    } else {
      oldInfo.errMsg = errMsg;
    }
    // -1 error
    oldInfo.total = -1;
    oldInfo.pointsSum = 0;
    oldInfo.penaltySum = null;

    CarInfoCache.getInstance().saveWzInfo(item.plateNo, oldInfo);
    if (callback != null) {
      callback.onFail(errCode, errMsg);
    }
  }

  @Override public void onStart() {
    if (callback != null) {
      callback.onStart();
    }
  }
}
