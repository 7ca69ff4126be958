/*
 * Supplies recommended cities to search through a blocking RPC on a worker thread, in the same
 * flow as OpenCityV2Repository. The cache is static, so all instances share one list. The loading
 * flag belongs to each instance, so it only makes calls through the same repository wait for each
 * other. toCityItems copies the newer fields into the older names for each item.
 */
package app.city.rpc;

import android.content.Intent;

import com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCity;

import app.callback.ComponentRegistry;
import omega.device.NetworkInfoUtil;
import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;
import app.searchbox.SearchDataSource;
import app.util5.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecommendCityRepository implements SearchDataSource<RecommendCity.RpcBizCityItem> {

  /**
   * Static and weak: shared across instances and cleared once no caller holds the list.
   */
  public static WeakReference<List<RecommendCity.RpcBizCityItem>> cacheRef;
  public static final Object LOCK = new Object();

  public AtomicBoolean loading = new AtomicBoolean(false);

  // Used by RecommendCityCallback to store the converted result.
  public static WeakReference<List<RecommendCity.RpcBizCityItem>> setCache(
          WeakReference<List<RecommendCity.RpcBizCityItem>> cacheRef) {
    RecommendCityRepository.cacheRef = cacheRef;
    return cacheRef;
  }

  public static List<RecommendCity.RpcBizCityItem> convert(
          RecommendCityRepository repository,
          RecommendCity city) {
    return repository.toCityItems(city);
  }

  @Override
  public List<RecommendCity.RpcBizCityItem> getItems(Intent intent) {
    if (ThreadUtils.isMainThread()) {
      throw new RuntimeException("Call from wrong thread ! need work thread");
    }
    // Claimed before the cache check, so a concurrent caller waits and then finds the list this
    // call stores.
    waitForLoading();
    final Object lock = new Object();
    HashMap<String, Object> params = new HashMap<>();
    if (cacheRef == null) {
      cacheRef = new WeakReference<>(null);
    }
    // A non-empty cache or no network returns at once; offline with nothing cached gives null.
    if ((cacheRef.get() != null && !cacheRef.get().isEmpty())
            || !NetworkInfoUtil.isNetworkAvailable(ServiceRegistry.getAppEnvironment().getContext())) {
      releaseLoading();
      return cacheRef.get();
    }
    // The request goes out holding the lock, so an answer cannot notify before the wait begins.
    synchronized (lock) {
      // The answer reaches RecommendCityCallback, which stores the result and notifies lock.
      ComponentRegistry
              .get(CityRpcService.class)
              .recommendCities(
                      UrlParamsUtil.applyCommonParams(params),
                      new RecommendCityCallback(this, lock));
      try {
        lock.wait();
      } catch (Exception e) {
      }
    }

    releaseLoading();
    return cacheRef != null ? cacheRef.get() : null;
  }

  /**
   * Loops until this instance's flag flips from false to true; interrupts are swallowed.
   */
  private void waitForLoading() {
    synchronized (LOCK) {
      while (!loading.compareAndSet(false, true)) {
        try {
          LOCK.wait();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  private void releaseLoading() {
    loading.set(false);
    synchronized (LOCK) {
      LOCK.notifyAll();
    }
  }

  @Override
  public void loadItems(Intent intent, Callback<RecommendCity.RpcBizCityItem> onLoaded) {

  }

  @Override
  public void setItems(List<RecommendCity.RpcBizCityItem> item) {

  }

  /**
   * Null input or no items gives an empty list. Null items are skipped, and the others are filled
   * in place and kept in server order.
   */
  private List<RecommendCity.RpcBizCityItem> toCityItems(RecommendCity city) {
    List<RecommendCity.RpcBizCityItem> cityItems = new ArrayList<>();
    if (city == null || city.cityItems.isEmpty()) {
      return cityItems;
    }

    for (RecommendCity.RpcBizCityItem cityItem : city.cityItems) {
      if (cityItem != null) {
        fillLegacyFields(cityItem);
        cityItems.add(cityItem);
      }
    }

    return cityItems;
  }

  /**
   * Unlike the open-city version, this leaves openBizForWrapper unset.
   */
  private void fillLegacyFields(RecommendCity.RpcBizCityItem item) {
    item.name = item.cityName;
    item.initial = item.group;
    item.cityId = item.cityLocalId;
    item.cityNamePinyin = item.spell;
  }


}
