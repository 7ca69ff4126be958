/*
 * Wraps a delete callback so that a completed deletion also drops the car from CarInfoCache.
 */
package app.addcar;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.callback.SimpleCallback;

public class DeleteCarCallback extends SimpleCallback<BaseRpcResult> {

  public final CachedCarInfoRepository repository;

  public final SimpleCallback callback;

  public final String plateNo;

  public DeleteCarCallback(CachedCarInfoRepository repository, SimpleCallback callback, String plateNo) {
    this.repository = repository;
    this.callback = callback;
    this.plateNo = plateNo;
  }

  @Override public void onData(BaseRpcResult result) {
    if (callback != null) {
      callback.onData(result);
    }
    // Removal happens only from onData, after the caller has been given the result. When onData is
    // not reached, the cached car stays.
    CarInfoCache.getInstance().removeCar(plateNo);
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
