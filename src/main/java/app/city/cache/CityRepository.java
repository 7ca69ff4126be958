/*
 * Builds the full city list for search from a bundled JSON asset, marks which cities are open
 * using CityListLoader, and sorts open cities ahead of the rest. getItems holds the static LOCK
 * while it loads the asset, fetches the open cities, sorts, and caches the result weakly. A later
 * call reuses the cached list while it is reachable. With the onlyOpenCity intent extra it returns
 * only the cities whose openBiz flag is set.
 */
package app.city.cache;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.garvilix.cityselector.dataprovider.chefucity.RpcBizAllCity;
import com.garvilix.cityselector.dataprovider.chefucity.RpcBizCity;

import app.router.ServiceRegistry;
import app.searchbox.SearchDataSource;
import app.util5.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class CityRepository implements SearchDataSource<RpcBizCity> {
  /**
   * Asset read by loadAllCities through the app context's AssetManager.
   */
  public static final String CACHE_FILE_NAME = "chefu_city_all_cache.json";

  public static final Object LOCK = new Object();

  /**
   * Both caches are weak and may be cleared between calls, so each use checks get() for null
   * first.
   */
  public WeakReference<List<RpcBizCity>> cityListRef;
  public WeakReference<RpcBizAllCity> allCityRef;
  public int cachedIndex = -1;
  public CityListLoader loader;


  public CityRepository() {

  }

  @Override
  public void loadItems(Intent intent, Callback<RpcBizCity> onLoaded) {

  }

  @Override
  public void setItems(List<RpcBizCity> item) {

  }

  /**
   * Creates the loader if needed, then asks the cached all-city model to mark the given cities as
   * open; if that model has been collected, nothing is marked.
   */
  private void updateCities(List<RpcBizCity> rpcBizCities) {
    if (loader == null) {
      loader = new CityListLoader();
    }

    if (allCityRef != null && allCityRef.get() != null) {
      allCityRef.get().markOpenCities(rpcBizCities);
    }
  }

  @Override
  public List<RpcBizCity> getItems(Intent intent) {
    if (ThreadUtils.isMainThread()) {
      throw new RuntimeException("Need call from work thread.");
    }

    final boolean onlyOpenCity = intent == null
            ? false
            : intent.getBooleanExtra("onlyOpenCity", false);

    synchronized (LOCK) {
      if (cityListRef != null && cityListRef.get() != null) {
        if (onlyOpenCity) {
          return getOpenCities();
        } else {
          return cityListRef.get();
        }
      }

      if (loader == null) {
        loader = new CityListLoader();
      }

      RpcBizAllCity allCity = loadAllCities();
      // Blocks on the open-city RPC; the loader takes its own static lock while this LOCK is still
      // held.
      List<RpcBizCity> openCities = loader.getItems(null);
      // Runs after loadAllCities so that allCityRef holds the model to mark.
      updateCities(openCities);

      // Copies the map values into a mutable list, because the sorts below reorder it in place.
      List<RpcBizCity> cityList = new ArrayList<>(Arrays.asList(
              allCity.getCityMap().values().toArray(new RpcBizCity[]{})));


      // Collections.sort is stable, so sorting by group and then by the open flag puts open cities
      // first, each part still in group order; for example B-open, A-closed, A-open ends as
      // A-open, B-open, A-closed.
      Collections.sort(cityList, new GroupComparator(this));
      Collections.sort(cityList, new OpenBizComparator(this));
      cityListRef = new WeakReference<>(cityList);

      if (onlyOpenCity) {
        return getOpenCities();
      }


      return cityListRef.get();
    }
  }

  /**
   * Returns the cached model while it is reachable. Otherwise it parses the asset with Gson, runs
   * parseCities on the parsed list, caches the model weakly and returns it. Any exception while
   * opening or parsing yields null after the reader is closed.
   */
  private RpcBizAllCity loadAllCities() {
    if (allCityRef == null) {
      allCityRef = new WeakReference<>(null);
    }

    if (allCityRef.get() != null) {
      return allCityRef.get();
    }

    Gson gson = new Gson();
    JsonReader reader = null;

    try {
      InputStream inputStream = ServiceRegistry
              .getAppEnvironment()
              .getContext()
              .getAssets()
              .open(CACHE_FILE_NAME);

      reader = gson.newJsonReader(new BufferedReader(new InputStreamReader(inputStream)));
      RpcBizAllCity cityAll = gson.fromJson(reader, new CityAllTypeToken(this).getType());
      cityAll.parseCities(cityAll.cityArrayList);
      try {
        reader.close();
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      allCityRef = new WeakReference<>(cityAll);
      return cityAll;
    } catch (Exception e) {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
      return null;
    }
  }

  /**
   * Collects cities whose openBiz flag is set from the all-city map. If the weak model was
   * cleared, it reloads the model and marks the open cities again. A null map gives an empty list,
   * and null entries are skipped.
   */
  private List<RpcBizCity> getOpenCities() {
    List<RpcBizCity> openCities = new ArrayList<>();
    RpcBizAllCity allCity = allCityRef.get();
    if (allCity == null) {
      allCity = loadAllCities();
      updateCities(loader.getItems(null));
    }
    HashMap<Long, RpcBizCity> cityMap = allCity.getCityMap();
    if (cityMap == null) {
      return openCities;
    }

    for (RpcBizCity city : cityMap.values()) {
      if (city == null) {
        continue;
      }

      if (!city.openBiz) {
        continue;
      }

      // Looks the city up again by cityId, so the list gets whatever the map holds under that key.
      openCities.add(cityMap.get(city.cityId));
    }
    return openCities;
  }

}
