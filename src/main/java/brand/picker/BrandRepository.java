/*
 * Acts as the presenter's data source. Each network load builds a parameter map with the current
 * city id, adds the common parameters and calls the matching API interface from getService,
 * passing the caller's callback through unchanged. Local reads and writes go to the BrandProvider
 * singleton. A null or false result from the local methods tells the presenter to fall back to the
 * network.
 */
package brand.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import app.router.UrlParamsUtil;
import app.router.spi.AppStateDelegate;
import app.callback.RpcCallback;
import common.lib.mvp.base.model.BaseModel;

import com.didichuxing.didiam.bizcarcenter.RpcNetCarModel;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;
import com.didichuxing.didiam.bizcarcenter.brand.PpcInnerCarModel;
import com.didichuxing.didiam.bizcarcenter.brand.RpcBrands;
import com.didichuxing.didiam.bizcarcenter.brand.RpcSerials;

import java.util.HashMap;
import java.util.List;

public class BrandRepository extends BaseModel implements BrandView {

    public static final String BRAND_LIST_CACHE_KEY = "brand_list_cache_";
    public static final String BRAND_TYPE_LIST_CACHE_KEY = "brand_type_list_cache_";
    public static final String BRAND_SERIAL_LIST_CACHE_KEY = "brand_serialid_list_cache_";

    public HashMap<String, Integer> indexMap = new HashMap<>();

    public BrandRepository(Context context) {
        super(context);
    }

    /**
     * Returns at once without touching the store; the callback receives the response and does the
     * storing.
     */
    @Override
    public void loadBrands(RpcCallback<RpcBrands, RpcBrands> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", AppStateDelegate.getInstance().getCityId());
        getService(BrandListApi.class, UrlParamsUtil.getChannel())
                .getBrandList(UrlParamsUtil.applyCommonParams(params), callback);
    }

    @Override
    public void loadSerials(String brandId, RpcCallback<RpcSerials, RpcSerials> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // brandId and cityId are sent along with the common parameters; storing the response is
        // left to the callback.
        params.put("brandId", brandId);
        params.put("cityId", AppStateDelegate.getInstance().getCityId());
        getService(SerialListApi.class, UrlParamsUtil.getChannel())
                .getSerialList(UrlParamsUtil.applyCommonParams(params), callback);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public Pair<List<Brand>, List<Brand>> getBrandGroups() {
        // Two separate queries, one for each hot flag value.
        List<Brand> hotBrands = BrandProvider.getInstance(getContext()).queryBrands(true);
        List<Brand> brands = BrandProvider.getInstance(getContext()).queryBrands(false);

        // Both groups must be non-empty. A store with brands but no hot rows yields null and sends
        // reload to the network.
        if (hotBrands == null || brands == null || hotBrands.size() == 0 || brands.size() == 0) {
            return null;
        } else {
            return new Pair<>(hotBrands, brands);
        }
    }

    @Override
    public BrandSerial getSerial(String brandId) {
        return BrandProvider.getInstance(getContext()).queryBrandSerial(brandId);
    }

    @Override
    public boolean updateBrands(List<Brand> brands) {
        if (brands == null || brands.size() == 0) {
            return false;
        }
        return BrandProvider.getInstance(getContext()).insertBrands(brands);
    }

    @Override
    public boolean checkSerial(BrandSerial serial) {
        if (serial == null) {
            return false;
        }
        return BrandProvider.getInstance(getContext()).insertSerials(serial);
    }


    @Override
    public void loadCarModels(String serialId, RpcCallback<RpcNetCarModel, RpcNetCarModel> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // serialId and cityId are sent along with the common parameters.
        params.put("serialId", serialId);
        params.put("cityId", AppStateDelegate.getInstance().getCityId());
        getService(CarModelStyleApi.class, UrlParamsUtil.getChannel())
                .getModelStyles(UrlParamsUtil.applyCommonParams(params), callback);
    }

    @Override
    public List<CarModel> getCarModels(String serialId) {
        return BrandProvider.getInstance(getContext()).queryCarModels(serialId);
    }

    @Override
    public boolean checkCarModel(String serialId, PpcInnerCarModel carModel) {
        if (carModel != null && carModel.list != null) {
            return BrandProvider.getInstance(getContext()).insertCarModels(serialId, carModel);
        }
        return false;
    }

}
