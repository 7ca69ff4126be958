/*
 * Model side of the brand picker contract. It loads the brand list, a brand's serials and a
 * serial's car models through RPC callbacks, and returns a serial, car models by serial id, or a
 * pair of brand lists. The check methods and updateBrands each report a boolean result.
 */
package brand.picker;

import android.util.Pair;

import com.didichuxing.didiam.bizcarcenter.RpcNetCarModel;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;
import com.didichuxing.didiam.bizcarcenter.brand.PpcInnerCarModel;
import com.didichuxing.didiam.bizcarcenter.brand.RpcBrands;
import com.didichuxing.didiam.bizcarcenter.brand.RpcSerials;

import java.util.List;

import d.d.D.k.a.c_2;
import app.callback.RpcCallback;

/**
 * 品牌车型的Model接口
 */
public interface BrandView extends c_2
{
    void loadBrands(RpcCallback<RpcBrands, RpcBrands> callback);

    void loadSerials(String brandId, RpcCallback<RpcSerials, RpcSerials> callback);

    void loadCarModels(String serialId, RpcCallback<RpcNetCarModel, RpcNetCarModel> callback);

    boolean checkCarModel(String serialId, PpcInnerCarModel model);

    boolean checkSerial(BrandSerial serial);

    boolean updateBrands(List<Brand> list);

    BrandSerial getSerial(String brandId);

    List<CarModel> getCarModels(String serialId);

    Pair<List<Brand>, List<Brand>> getBrandGroups();
}
