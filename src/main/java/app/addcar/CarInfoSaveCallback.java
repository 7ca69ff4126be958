package app.addcar;

import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

import app.callback.SimpleCallback;
import app.util5.StringUtils;

public class CarInfoSaveCallback extends SimpleCallback<CarInfoItem> {

  public final CachedCarInfoRepository repository;

  public final SimpleCallback callback;

  public final CarInfoItem item;

  public CarInfoSaveCallback(CachedCarInfoRepository repository, SimpleCallback callback, CarInfoItem item) {
    this.repository = repository;
    this.callback = callback;
    this.item = item;
  }

  @Override public void onData(CarInfoItem result) {
    if (callback != null) {
      callback.onData(result);
    }

    // Copies a non-blank registration time into the cached insurance record for the same plate.
    // Nothing is created when no insurance record is cached.
    if (item != null && !StringUtils.isBlank(item.regTime)) {
      CarInsuranceInfo carInsuranceInfo = CarInfoCache.getInstance().getInsuranceInfo(item.plateNo);
      if (carInsuranceInfo != null) {
        carInsuranceInfo.regTime = item.regTime;
      }
    }

    // The server result, not the submitted item, is what gets cached; the cached list may be the
    // home cars card's own, so its listeners are told, as after setBasicInfo.
    CarInfoCache.getInstance().addCar(result);
    app.priteren.info.CarInfoPublisher.getInstance().dispatchCarInfo(null, 0);
  }

  @Override public void onMessage(String msg) {
    if (callback != null) {
      callback.onMessage(msg);
    }
  }

  @Override public void onStart() {
    if (callback != null) {
      callback.onStart();
    }
  }

}
