/*
 * Implements CarInfoDataSource by passing each call to a CarInfoRepository built from the app
 * context. Most caller callbacks are first wrapped in helper callbacks that also hold this
 * repository. InsuranceQueryCallback and InsuranceSaveCallback write results into CarInfoCache
 * before forwarding them, while AddCarAdvCallback and CarBrandForwardCallback only forward.
 * uploadCarImage passes the caller's callback through unwrapped. The process-wide instance is
 * reached through getInstance, which reads the static factory.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.AddCarAdv;
import com.didichuxing.didiam.bizcarcenter.brand.CarBrandInfo;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.priteren.BeanCarInfo;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

import app.callback.SimpleCallback;
import app.lifecycle.ComponentLifecycle;
import app.lifecycle.LazySingleton;
import app.router.spi.AppStateDelegate;

/**
 * Wraps {@link CarInfoRepository} and keeps the local car cache in sync with the results.
 */
public class CachedCarInfoRepository implements CarInfoDataSource, ComponentLifecycle {
    public static final String TAG = "repository";

    /**
     * getInstance returns factory.get(), so assigning a different LazySingleton to this field
     * changes what every caller receives.
     */
    public static LazySingleton<CachedCarInfoRepository> factory = new CachedCarInfoRepositoryFactory();

    public static CachedCarInfoRepository getInstance() {
        return factory.get();
    }

    public boolean ready;

    /**
     * Set once in the constructor. Every query and save below goes through it.
     */
    public CarInfoDataSource dataSource;

    public CachedCarInfoRepository() {
        // AppStateDelegate must already hold an app context when the first instance is built.
        dataSource = new CarInfoRepository(AppStateDelegate.getInstance().getAppContext());
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void queryBasicInfo(final SimpleCallback<CarBasicInfo> callback) {
        dataSource.queryBasicInfo(new CarBasicInfoCacheCallback(this, callback));
    }

    @Override
    public void queryWzCarInfo(final SimpleCallback<WzCarInfo> callback, CarInfoItem carItem) {
        dataSource.queryWzCarInfo(new WzCarInfoCacheCallback(this, carItem, callback), carItem);
    }

    @Override
    public void queryGarageCar(final SimpleCallback<BeanCarInfo> callback, String vin) {
        dataSource.queryGarageCar(new BeanCarInfoForwardCallback(this, callback), vin);
    }

    @Override
    public void uploadCarImage(SimpleCallback<CarInfoItem> callback, byte[] bitmapBytes, String plateNo) {
        // The caller's callback goes straight to the data source, so this layer caches nothing
        // about the upload.
        dataSource.uploadCarImage(callback, bitmapBytes, plateNo);
    }

    @Override
    public void queryCarBrand(final SimpleCallback<CarBrandInfo> callback, String brandId) {
        dataSource.queryCarBrand(new CarBrandForwardCallback(this, callback), brandId);
    }

    @Override
    public void queryAddCarAdv(final SimpleCallback<AddCarAdv> callback) {
        dataSource.queryAddCarAdv(new AddCarAdvCallback(this, callback));
    }

    @Override
    public void saveCarInfo(final SimpleCallback<CarInfoItem> callback, CarInfoItem car, boolean addCar) {
        // The car is handed to the wrapper as well as to the data source, so the wrapper has it
        // when the save result arrives.
        dataSource.saveCarInfo(new CarInfoSaveCallback(this, callback, car), car, addCar);
    }

    @Override
    public void deleteCar(final SimpleCallback<BaseRpcResult> callback, final String plateNo) {
        // The delete result goes to DeleteCarCallback together with the plate, not to a plain
        // pass-through.
        dataSource.deleteCar(new DeleteCarCallback(this, callback, plateNo), plateNo);
    }

    @Override
    public void updateInsuranceInfo(final SimpleCallback<CarInsuranceInfo> callback, CarInfoItem item) {
        // The item goes to the wrapper so that its plateNo can key the cached insurance result.
        dataSource.updateInsuranceInfo(new InsuranceQueryCallback(this, item, callback), item);
    }

    @Override
    public void addInsurance(final SimpleCallback<BaseRpcResult> callback, final CarInsuranceInfo item) {
        // The wrapper keeps the submitted insurance info. On success, that submitted object, not
        // the response, is what gets cached.
        dataSource.addInsurance(new InsuranceSaveCallback(this, item, callback), item);
    }
}
