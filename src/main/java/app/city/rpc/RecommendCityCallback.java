/*
 * Receives the recommended-city response, converts it through RecommendCityRepository and stores
 * it in that class's static weak cache. It then notifies the lock held by the waiting getItems
 * call. Every path notifies, so the caller resumes after a success, an empty payload or a failure.
 */
package app.city.rpc;

import com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCity;

import app.net.rpc.RpcService;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RecommendCityCallback implements RpcService.RpcCallback<RecommendCity.RpcResult> {

  public final RecommendCityRepository repository;
  public final Object lock;

  // Keeps the latest converted result strongly reachable while the cache holds it weakly.
  private static volatile Object latestResult;

  public RecommendCityCallback(
          RecommendCityRepository repository,
          Object lock
  ) {
    this.repository = repository;
    this.lock = lock;
  }

  @Override
  public void onSuccess(RecommendCity.RpcResult rpcResult) {
    // A null result or null payload leaves the static cache as it was.
    if (rpcResult == null || rpcResult.theCities == null) {
      synchronized (lock) {
        lock.notifyAll();
      }
      return;
    }

    // Stored before the notify, so the woken caller reads the new list.
    RecommendCityRepository.setCache(
            new WeakReference<>(
                    keepAlive(RecommendCityRepository.convert(repository, rpcResult.theCities))));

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
