/*
 * Receives the open-city V2 response, converts it through OpenCityV2Repository and stores it in
 * that repository's weak cache. It then notifies the lock held by the waiting getItems call. Every
 * path notifies, so the waiter resumes after a success, an empty payload or a failure.
 */
package app.city.rpc;

import com.garvilix.cityselector.dataprovider.chefucityV2.RpcBizCityV2;

import app.net.rpc.RpcService;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class OpenCityCallback implements RpcService.RpcCallback<RpcBizCityV2.RpcResult> {

  public final OpenCityV2Repository repository;
  public final Object lock;

  // Keeps the latest converted result strongly reachable while the cache holds it weakly.
  private static volatile Object latestResult;

  public OpenCityCallback(
          OpenCityV2Repository repository,
          Object lock
  ) {
    this.repository = repository;
    this.lock = lock;
  }

  @Override
  public void onSuccess(RpcBizCityV2.RpcResult rpcResult) {
    // A null result or null city payload leaves the cache unchanged.
    if (rpcResult == null || rpcResult.theCities == null) {
      synchronized (lock) {
        lock.notifyAll();
      }
      return;
    }

    // Conversion and caching happen before the notify, so the woken caller reads the new list.
    OpenCityV2Repository.setCache(
            repository,
            new WeakReference<>(
                    keepAlive(OpenCityV2Repository.convert(repository, rpcResult.theCities))));

    synchronized (lock) {
      lock.notifyAll();
    }
  }

  private static <T> T keepAlive(T value) {
    latestResult = value;
    return value;
  }

  @Override
  public void onFailure(IOException e) {
    synchronized (lock) {
      lock.notifyAll();
    }
  }
}
