/*
 * Wraps a basic-info callback so that each successful result is both handed on and cached.
 */
package app.addcar;

import com.garvilix.cube.adapter.priteren.CarBasicInfo;

import app.callback.SimpleCallback;
import app.priteren.info.CarInfoPublisher;

public class CarBasicInfoCacheCallback extends SimpleCallback<CarBasicInfo> {

  public final CachedCarInfoRepository repository;

  public final SimpleCallback callback;

  public CarBasicInfoCacheCallback(CachedCarInfoRepository repository, SimpleCallback callback) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public void onData(CarBasicInfo result) {
    if (callback != null) {
      callback.onData(result);
    }
    // The caller gets the data first. Then the cache is replaced and CarInfoPublisher fires, so
    // anything it reaches through CarInfoCache sees the new basic info.
    CarInfoCache.getInstance().setBasicInfo(result);
    CarInfoPublisher.getInstance().dispatchCarInfo(null, 0);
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
