/*
 * Supplies the open-city list to search, fetching it with a blocking RPC on a worker thread.
 * getItems runs callers one at a time on the static LOCK and returns the weakly held list while it
 * is still reachable. Otherwise it calls fetchCities, which sends listOpenCities and waits until
 * CityListCallback fills the list and notifies.
 */
package app.city.cache;

import android.content.Intent;

import com.garvilix.cityselector.dataprovider.chefucity.RpcBizCity;

import app.callback.ComponentRegistry;
import app.city.rpc.CityRpcService;
import app.router.UrlParamsUtil;
import app.searchbox.SearchDataSource;
import app.util5.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CityListLoader implements SearchDataSource<RpcBizCity> {

  /**
   * Static, so getItems calls on every instance run one at a time.
   */
  public static final Object LOCK = new Object();

  /**
   * Weakly held, so the list can be collected once no caller keeps it, and a cleared reference
   * triggers a new fetch.
   */
  public WeakReference<List<RpcBizCity>> cacheRef = new WeakReference<>(null);

  @Override
  public void loadItems(Intent intent, Callback<RpcBizCity> callback) {
  }

  @Override
  public void setItems(List<RpcBizCity> item) {
  }

  @Override
  public List<RpcBizCity> getItems(Intent intent) {
    if (ThreadUtils.isMainThread()) {
      throw new RuntimeException("Need call from work thread. 1");
    }

    List<RpcBizCity> openCities = new ArrayList<>();

    synchronized (LOCK) {
      if (cacheRef.get() != null) {
        return cacheRef.get();
      }

      // Holding LOCK through the blocking fetch makes other callers wait for this result instead
      // of sending duplicate requests.
      fetchCities(openCities);
      cacheRef = new WeakReference<>(openCities);
    }

    return openCities;
  }

  public void fetchCities(List<RpcBizCity> openCities) {
    if (ThreadUtils.isMainThread()) {
      throw new RuntimeException("Need call from the work thread.");
    }

    // A new lock per call, so each callback wakes only its own caller. The request goes out
    // holding the lock, so an answer cannot notify before the wait begins.
    final Object lock = new Object();
    synchronized (lock) {
      ComponentRegistry
              .get(CityRpcService.class)
              .listOpenCities(
                      UrlParamsUtil.applyCommonParams(null),
                      new CityListCallback(this, openCities, lock));
      try {
        lock.wait();
      } catch (Exception e) {
      }
    }
  }

}
