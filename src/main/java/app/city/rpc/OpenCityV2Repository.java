/*
 * Supplies open cities in the V2 format to search, blocking the worker thread until a network
 * answer arrives. getItems first claims the loading flag, so only one fetch per repository runs at
 * a time. It returns the weakly cached list when that list is non-empty or when the network is
 * down. Otherwise it sends openCityList and waits for OpenCityCallback to fill the cache.
 * toCityItems flattens the grouped cities into one list and copies V2 fields into the older field
 * names.
 */
package app.city.rpc;

import android.content.Intent;

import com.garvilix.cityselector.dataprovider.chefucityV2.RpcBizCityV2;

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

public class OpenCityV2Repository implements SearchDataSource<RpcBizCityV2.RpcBizCityItem> {

  /**
   * Per-instance cache that OpenCityCallback writes through setCache; it is weak, so a cleared
   * entry leads to a new fetch.
   */
  public WeakReference<List<RpcBizCityV2.RpcBizCityItem>> cacheRef;
  public static final Object LOCK = new Object();

  /**
   * Claimed in waitForLoading and cleared in releaseLoading on both return paths of getItems.
   */
  public AtomicBoolean loading = new AtomicBoolean(false);

  // Used by OpenCityCallback to store the converted result.
  public static WeakReference<List<RpcBizCityV2.RpcBizCityItem>> setCache(
          OpenCityV2Repository repository,
          WeakReference<List<RpcBizCityV2.RpcBizCityItem>> cacheRef) {
    repository.cacheRef = cacheRef;
    return cacheRef;
  }

  public static List<RpcBizCityV2.RpcBizCityItem> convert(
          OpenCityV2Repository repository,
          RpcBizCityV2 cities) {
    return repository.toCityItems(cities);
  }

  @Override
  public List<RpcBizCityV2.RpcBizCityItem> getItems(Intent intent) {
    if (ThreadUtils.isMainThread()) {
      throw new RuntimeException("Call from wrong thread ! need work thread");
    }
    waitForLoading();
    final Object lock = new Object();
    HashMap<String, Object> params = new HashMap<>();
    if (cacheRef == null) {
      cacheRef = new WeakReference<>(null);
    }
    // An empty cached list counts as missing and triggers a fetch when online; offline with
    // nothing cached returns null.
    if ((cacheRef.get() != null && !cacheRef.get().isEmpty())
            || !NetworkInfoUtil.isNetworkAvailable(ServiceRegistry.getAppEnvironment().getContext())) {
      releaseLoading();
      return cacheRef.get();
    }
    // Blocks until the callback notifies; after a failure the cache keeps its previous value. The
    // request goes out holding the lock, so an answer cannot notify before the wait begins.
    synchronized (lock) {
      ComponentRegistry
              .get(OpenCityService.class)
              .openCityList(
                      UrlParamsUtil.applyCommonParams(params),
                      new OpenCityCallback(this, lock));
      try {
        lock.wait();
      } catch (Exception e) {
      }
    }

    releaseLoading();
    return cacheRef != null ? cacheRef.get() : null;
  }

  /**
   * Waits on LOCK until compareAndSet flips loading from false to true, so a second caller blocks
   * until the first calls releaseLoading. Interrupts are swallowed and the loop keeps waiting.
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

  /**
   * Clears the flag before notifyAll, so woken waiters can win the compareAndSet.
   */
  private void releaseLoading() {
    loading.set(false);
    synchronized (LOCK) {
      LOCK.notifyAll();
    }
  }

  @Override
  public void loadItems(Intent intent, Callback<RpcBizCityV2.RpcBizCityItem> onLoaded) {

  }

  @Override
  public void setItems(List<RpcBizCityV2.RpcBizCityItem> item) {

  }

  /**
   * Returns an empty list for null input or no groups, and skips null groups and groups without
   * items. Each item gets its group's group value before fillLegacyFields, which copies that value
   * into initial.
   */
  private List<RpcBizCityV2.RpcBizCityItem> toCityItems(RpcBizCityV2 items) {
    List<RpcBizCityV2.RpcBizCityItem> cityItems = new ArrayList<>();
    if (items == null || items.groupCities.isEmpty()) {
      return cityItems;
    }

    for (RpcBizCityV2.RpcBizGroupCity groupCity : items.groupCities) {
      if (groupCity != null && groupCity.cityItems != null && !groupCity.cityItems.isEmpty()) {
        for (RpcBizCityV2.RpcBizCityItem cityItem : groupCity.cityItems) {
          cityItem.group = groupCity.group;
          fillLegacyFields(cityItem);
        }
        cityItems.addAll(groupCity.cityItems);
      }
    }
    return cityItems;
  }

  private void fillLegacyFields(RpcBizCityV2.RpcBizCityItem item) {
    item.name = item.cityName;
    item.initial = item.group;
    item.cityId = item.cityLocalId;
    item.cityNamePinyin = item.spell;
    // Every converted V2 city is flagged open.
    item.openBizForWrapper = true;
  }

}
