/*
 * Passes car-info results, messages and start events on to an optional wrapped callback, and does
 * nothing when that callback is null. Unlike the cache callbacks beside it, it writes nothing to
 * CarInfoCache, and onFail is left to SimpleCallback.
 */
package app.addcar;

import com.garvilix.cube.adapter.priteren.BeanCarInfo;

import app.callback.SimpleCallback;

public class BeanCarInfoForwardCallback extends SimpleCallback<BeanCarInfo> {

  public final CachedCarInfoRepository repository;

  public final SimpleCallback callback;

  public BeanCarInfoForwardCallback(CachedCarInfoRepository repository, SimpleCallback callback) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public void onData(BeanCarInfo result) {
    if (callback != null) {
      callback.onData(result);
    }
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
