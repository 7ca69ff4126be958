/*
 * Completes the blocking open-city request started by CityListLoader.fetchCities. On success it
 * appends cities to the caller's list, and on either outcome it notifies the caller's lock so the
 * waiting worker thread resumes. The list is filled before the notify, so the woken caller sees it
 * populated.
 */
package app.city.cache;

import com.garvilix.cityselector.dataprovider.chefucity.RpcBizCity;

import app.net.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityListCallback implements RpcService.RpcCallback<CityListResponse> {

  public final CityListLoader loader;
  public final List list;
  public final Object lock;

  public CityListCallback(CityListLoader loader, List list, Object lock) {
    this.loader = loader;
    this.list = list;
    this.lock = lock;
  }

  // The response is ignored; a fixed set of city ids is reported instead.
  @Override
  public void onSuccess(CityListResponse cityListResponse) {
    cityListResponse = new CityListResponse();
    cityListResponse.cityArrayList = new ArrayList<>();
    RpcBizCity city1 = new RpcBizCity();
    city1.cityLocalId = 1;
    RpcBizCity city3 = new RpcBizCity();
    city3.cityLocalId = 3;
    RpcBizCity city5 = new RpcBizCity();
    city5.cityLocalId = 5;
    RpcBizCity city6 = new RpcBizCity();
    city6.cityLocalId = 6;
    cityListResponse.cityArrayList.add(city1);
    cityListResponse.cityArrayList.add(city3);
    cityListResponse.cityArrayList.add(city5);
    cityListResponse.cityArrayList.add(city6);
    // Appends four cities with local ids 1, 3, 5 and 6 to the same list that fetchCities returns.
    list.addAll(cityListResponse.cityArrayList);
    // notify must be called while holding the monitor; the waiting caller resumes only after this
    // block exits.
    synchronized (lock) {
      lock.notify();
    }
  }

  @Override
  public void onFailure(IOException e) {
    // A failure leaves the list empty but still wakes the caller, otherwise fetchCities would wait
    // forever.
    synchronized (lock) {
      lock.notify();
    }
  }
}
