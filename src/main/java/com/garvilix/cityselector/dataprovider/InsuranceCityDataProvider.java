/*
 * Supplies the insurance city list to a search box and answers lookups by city name. The list is
 * held weakly at two levels: in the provider's own cityListRef and in the static memory cache of
 * CityCache. getItems takes the car type from the intent, and when the type changes or the held
 * list is gone or empty it calls loadCities. loadCities blocks the calling thread while it reads a
 * stored object from AmConfig or, failing that, sends an RPC and waits for the callback. loadItems
 * runs its work on the io scheduler and delivers to the main thread, and the query methods chain
 * worker-thread tasks ahead of a UI-thread callback task.
 */
package com.garvilix.cityselector.dataprovider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;
import app.config3.AmConfig;
import app.callback.ComponentRegistry;
import app.searchbox.SearchDataSource;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.google.gson.annotations.SerializedName;
import com.garvilix.cityselector.City;

import insurance.city.CityCallbackTask;
import insurance.city.CityFlagTask;
import insurance.city.CityIndexFlagTask;
import insurance.city.CityListConsumer;
import insurance.city.CityListEmitter;
import insurance.city.CityListRpcCallback;
import insurance.city.CityListRpcService;
import insurance.city.CityLookupTask;
import insurance.city.CityNameLookupTask;
import insurance.city.CityNameSetTask;
import insurance.city.CityResultCallbackTask;
import insurance.city.IntegerCallbackTask;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 车险城市列表DataProvider
 */
public class InsuranceCityDataProvider implements SearchDataSource<InsuranceCityDataProvider.InsuranceCity> {

    /**
     * Shared instance, created eagerly when the class loads and returned by getInstance.
     */
    public static final InsuranceCityDataProvider instance = new InsuranceCityDataProvider();

    /**
     * Created lazily by getCityCache or getItems; the caches it uses are static, so every
     * CityCache instance shares them.
     */
    public CityCache cityCache;
    /**
     * List returned by the last loading getItems call, held weakly; when the collector clears it,
     * or it is empty, the next getItems reloads.
     */
    public WeakReference<ArrayList<InsuranceCity>> cityListRef;
    /**
     * Car type seen by the previous getItems call, normalized to "0" when the intent gives none.
     */
    public String carType;
    /**
     * Set on every getItems call and true only when that call's type differs from the previous
     * one, so the very first call, whose previous type is null, counts as changed.
     */
    public boolean carTypeChanged;

    public static InsuranceCityDataProvider getInstance() {
        return instance;
    }

    public static WeakReference<ArrayList<InsuranceCity>> getCityListRef(InsuranceCityDataProvider provider) {
        return provider.cityListRef;
    }

    public static void setCityListRef(InsuranceCityDataProvider provider, WeakReference<ArrayList<InsuranceCity>> ref) {
        provider.cityListRef = ref;
    }

    public static boolean isCarTypeChanged(InsuranceCityDataProvider provider) {
        return provider.carTypeChanged;
    }

    public static class CityCache {

        /**
         * Static and weak, so all CityCache instances share one list that the collector may drop
         * at any time.
         */
        public static WeakReference<ArrayList<InsuranceCity>> memoryCache = new WeakReference<>(null);
        /**
         * Type the memoryCache list was loaded for, compared in loadCities to decide whether a
         * network load is needed.
         */
        private static String memoryCacheType;
        /**
         * The business type is appended to form both the AmConfig key and the name of the file
         * checked for staleness, so each car type has its own entry.
         */
        public static final String cacheKeyPrefix = "cube_carlife_insurance_citylist";
        /**
         * 60 * 60 * 1000 = 3,600,000 ms.
         */
        public static final long cacheTimeoutMs = 60*60*1000; // 1 h
        /**
         * True while some thread is inside the load section of loadCities; changed only through
         * acquireLoadLock and releaseLoadLock.
         */
        public static AtomicBoolean loading = new AtomicBoolean(false);
        public static final Object lock = new Object();

        /**
         * Empty and null lists are never stored, so a failed load cannot overwrite an earlier good
         * entry.
         */
        public void saveCities(final ArrayList<InsuranceCity> cities, final String businessType) {
            if(cities != null && !cities.isEmpty()) {
                AmConfig.getInstance().putObjectAsync(cacheKeyPrefix + businessType, cities);
            }
        }

        /**
         * A thread only gets past the loop by flipping the flag from false to true itself, so a
         * spurious wakeup or a swallowed interrupt just leads to another try and another wait.
         */
        private void acquireLoadLock() {
            // wait for a running load to finish, then mark loading
            synchronized (lock) {
                while (!loading.compareAndSet(false, true)) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }

        /**
         * The flag is cleared before notifyAll so that a woken waiter's compareAndSet can succeed;
         * only one of the woken threads wins and the rest wait again.
         */
        private void releaseLoadLock() {
            loading.set(false);
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * Returns the city list for a business type, or null when nothing could be set or the list
         * was already collected by the time of the final read.
         */
        public ArrayList<InsuranceCity> loadCities(String businessType) {
            //delete stale cached file
            try {
                // When the file does not exist, lastModified returns 0, so the age is huge and
                // delete simply fails; for a file written 2 h ago the age is 7,200,000 ms, which
                // is above 3,600,000, so it is removed before the AmConfig read.
                File oldCache = new File(ServiceRegistry.getAppEnvironment().getApplication().getFilesDir() +
                        File.separator + cacheKeyPrefix + businessType);
                long cacheTime = System.currentTimeMillis() - oldCache.lastModified();
                if (cacheTime > cacheTimeoutMs) {
                    oldCache.delete();
                }
            } catch (Throwable e) {
                //ignore error
            }

            //if data is timeout, reload from network
            acquireLoadLock();
            // Everything between acquire and release runs for one thread at a time, so concurrent
            // callers do not send duplicate requests.
            try {
            // A stored list always wins over the memory cache and resets memoryCacheType.
            Object object = AmConfig.getInstance().getObject(cacheKeyPrefix + businessType);

           //车型来回切换或者首次加载列表
            if(object instanceof ArrayList) {
                memoryCache = new WeakReference<>((ArrayList<InsuranceCity>) object);
                memoryCacheType = businessType;
            }else if(memoryCache == null || memoryCache.get() == null || memoryCache.get().isEmpty()
                    || !TextUtils.equals(memoryCacheType, businessType)) {
                // Cleared before the request, so if the callback never sets a new list, this
                // method returns null.
                memoryCache = new WeakReference<>(null);
                memoryCacheType = businessType;
                //load from network
                final Object readyLock = new Object();

                //load data from network
                HashMap<String,Object> cityParams = new HashMap<>();
                cityParams.put("channelId",121212);
                // An empty type is sent as "01" rather than the "0" that getItems uses as its own
                // default.
                cityParams.put("vehicleUseType", TextUtils.isEmpty(businessType) ? "01" : businessType);
                // Returns only once readyLock is notified. The request goes out holding the lock,
                // so an answer on a worker thread cannot notify before the wait begins.
                synchronized (readyLock) {
                    // The callback gets this cache, the wait lock and the type; after the wait,
                    // the result is read only from memoryCache.
                    ComponentRegistry.get(CityListRpcService.class).queryCityList(UrlParamsUtil.applyCommonParams(cityParams), new CityListRpcCallback(this, readyLock, businessType));
                    try {
                        readyLock.wait();
                    } catch (Exception ignored) {
                    }
                }
            }

            } finally {
                // Released in finally so that an exception during loading does not leave other
                // loaders waiting forever.
                releaseLoadLock();
            }
            return memoryCache.get();
        }

    }

    public CityCache getCityCache() {
        if (cityCache == null) {
            cityCache = new CityCache();
        }

        return cityCache;
    }

    @Override
    public List<InsuranceCity> getItems(Intent intent) {
        // Same lazy creation as getCityCache, repeated here.
        if (cityCache == null) {
            cityCache = new CityCache();
        }

        String newCarType;
        if(intent == null) {
            newCarType = "0";
        }else {
            newCarType = intent.getStringExtra("car_type");
        }

        // A null intent already gives "0"; this also maps a missing or empty car_type extra to
        // "0".
        if(TextUtils.isEmpty(newCarType)) newCarType = "0";

        // For example, calls with car types "0", "0", "1" set carTypeChanged to true (the first
        // call compares against null), then false, then true.
        if(!TextUtils.equals(carType, newCarType)) {
            carTypeChanged = true;
            carType = newCarType;
        }else {
            carTypeChanged = false;
        }

        //第一次请求或者数据为空或者车型切换，重新加载数据
        if((cityListRef == null || cityListRef.get() == null || cityListRef.get().isEmpty()) || carTypeChanged) {
            // Blocks the calling thread until the load section and any network wait finish.
            ArrayList<InsuranceCity> cities = cityCache.loadCities(newCarType);
            // When loading yields null, the previous reference is kept and returned below,
            // whatever type it was loaded for.
            if(cities != null) {
                cityListRef = new WeakReference<>(cities);
                return cityListRef.get();
            }
        }

        return cityListRef != null ? cityListRef.get() : null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadItems(final Intent intent, final Callback<InsuranceCity> callback) {
        // Emitter work runs on the io scheduler and the consumer runs on the main thread; the
        // returned Disposable is not kept, hence the CheckResult suppression.
        Observable.create(new CityListEmitter(this, intent))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CityListConsumer(this, callback));
    }

    @Override
    public void setItems(List<InsuranceCity> list) {
        // ignore
    }

    /**
     * 根据城市名称查询城市及其索引，结果在主线程回调
     *
     * @param cityName 城市名称
     */
    public void queryCityIndexByName(final String cityName, final CityIndexCallback callback) {
        // Two worker-thread tasks receive the city name, then a UI-thread task receives the
        // callback, so the callback runs on the main thread.
        new TaskManager("insurance-query-city-status-by-name").
                a(new CityNameLookupTask(this, Task.RunningStatus.WORK_THREAD, cityName)).
                a(new CityFlagTask(this, Task.RunningStatus.WORK_THREAD, cityName)).
                a(new CityResultCallbackTask(this, Task.RunningStatus.UI_THREAD, callback)).
                c();
    }

    /**
     * 根据城市名称查询城市状态，结果在主线程回调
     *
     * @param cityName 城市名称
     */
    public void queryCityStatusByName(final String cityName, final StatusCallback callback) {
        // Same three-step shape as queryCityIndexByName, with different tasks and an int status
        // callback; the task manager name is the same string.
        new TaskManager("insurance-query-city-status-by-name").
                a(new CityNameSetTask(this, Task.RunningStatus.WORK_THREAD, cityName)).
                a(new CityIndexFlagTask(this, Task.RunningStatus.WORK_THREAD, cityName)).
                a(new IntegerCallbackTask(this, Task.RunningStatus.UI_THREAD, callback)).
                c();
    }

    public void queryCityByName(final String topic, final String cityName, final CityCallback callback) {
        // A null callback returns without doing any work.
        if(callback == null) return;

        // An empty topic is answered with null right away on the calling thread, not on the main
        // thread.
        if(TextUtils.isEmpty(topic) && callback != null) {
            callback.onResult(null);
            return;
        }

        // Worker-thread lookup by name and topic, then the callback on the UI thread.
        new TaskManager("insurance-query-city-by-name").
                a(new CityLookupTask(this, Task.RunningStatus.WORK_THREAD, cityName, topic)).
                a(new CityCallbackTask(this, Task.RunningStatus.UI_THREAD, callback)).
                c();
    }

    public interface CityCallback {
        void onResult(InsuranceCity city);
    }

    public interface StatusCallback {
        void onStatus(int status);
    }

    public interface CityIndexCallback {
        void onResult(InsuranceCity city, int cityIndex);
    }

    /**
     * Gson model for one city in the RPC result, adding insurance fields to City.
     */
    public static class InsuranceCity extends City {

        //data interface
        @SerializedName("isDynamic")
        public boolean isDynamic;
        @SerializedName("provinceId")
        public String provinceId;
        /**
         * The JSON key is plateFirstName, but the field is named platFirstName; the annotation
         * keeps the mapping if the field is renamed.
         */
        @SerializedName("plateFirstName")
        public String platFirstName;
        /**
         * Copied into City.group by flattenCities.
         */
        @SerializedName("firstLetter")
        public String firstLetter;
        @SerializedName("id")
        public String id;
        @SerializedName("inscompanyCodes")
        public ArrayList<String> inscompanyCodes;
        @SerializedName("defaultInscompanyCode")
        public String defaultInscompanyCode;
    }

    public static class CityGroup {
        @SerializedName("cities")
        public ArrayList<InsuranceCity> cities;
    }

    /**
     * RPC envelope: the error number and message alongside groups of cities under "result".
     */
    public static class RpcInsuranceCityResult implements Serializable {
        @SerializedName("errNo")
        public Integer errNo;
        @SerializedName("errMsg")
        public String errMsg;
        @SerializedName("result")
        public ArrayList<CityGroup> cityGroups;

        /**
         * Returns null when there are no groups; otherwise it joins each group's cities in order
         * and sets group from firstLetter, so groups [[x, y], [z]] give [x, y, z]. A group whose
         * cities are null makes addAll throw a NullPointerException.
         */
        public ArrayList<InsuranceCity> flattenCities() {

            if (cityGroups == null) {
                return null;
            }

            ArrayList<InsuranceCity> insuranceCities = new ArrayList<>();
            for (CityGroup cityGroup : cityGroups) {
                insuranceCities.addAll(cityGroup.cities);
            }

            for (InsuranceCity city : insuranceCities) {
                city.group = city.firstLetter;
            }

            return insuranceCities;
        }
    }

}
