/*
 * Receives the result of the insurance city list RPC and wakes a thread waiting on a shared lock
 * object. On success it flattens the result, publishes it as a weak in-memory cache and saves it
 * under cityCode. On failure it clears the memory cache. Each path ends with notify on the lock,
 * so a caller blocked in wait on that object resumes whatever the outcome.
 */
package insurance.city;

import android.text.TextUtils;

import app.net.rpc.RpcService;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CityListRpcCallback implements RpcService.RpcCallback<InsuranceCityDataProvider.RpcInsuranceCityResult> {

    public final InsuranceCityDataProvider.CityCache provider;
    /**
     * This must be the same object the requesting thread waits on. notify wakes only one waiter.
     */
    public final Object lock;
    public final String cityCode;

    public CityListRpcCallback(InsuranceCityDataProvider.CityCache cityCache, Object object, String cityCode) {
        this.provider = cityCache;
        this.lock = object;
        this.cityCode = cityCode;
    }

    @Override
    public void onSuccess(InsuranceCityDataProvider.RpcInsuranceCityResult rpcCityResult) {
        // 1001：不更新缓存，只唤醒等待线程
        if (TextUtils.equals(String.valueOf(rpcCityResult.errNo), "1001")) {
            synchronized (lock) {
                lock.notify();
            }
            return;
        }
        ArrayList<InsuranceCityDataProvider.InsuranceCity> cities = rpcCityResult.flattenCities();
        // memoryCache is static, so this replaces the list for every CityCache instance. The list
        // can be collected once no strong reference to it remains.
        InsuranceCityDataProvider.CityCache.memoryCache = new WeakReference<>(cities);
        // The cache is written before notify, so a woken waiter can read the saved list.
        provider.saveCities(cities, cityCode);
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A weak reference to null makes later reads of memoryCache see no list, the same as after
        // collection.
        InsuranceCityDataProvider.CityCache.memoryCache = new WeakReference<>(null);
        // Object.notify must be called while holding the object's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            lock.notify();
        }
    }

}
