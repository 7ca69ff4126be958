/*
 * View side of the brand picker contract. Through it the presenter pushes brand lists, a brand's
 * serials and a serial's car models, reports an error or an empty state, and controls loading and
 * closing.
 */
package brand.picker;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;

import java.util.List;

import d.d.D.k.d.f_2;

/**
 * 品牌车型的View接口
 */
public interface BrandPageView extends f_2
{
    void showError(String error);

    void showBrands(List<Brand> list, List<Brand> groups);

    void showCarModels(int groupPosition, List<CarModel> models);

    void showSerial(BrandSerial serial);

    void showEmptyState();

    void finish();

    boolean isLoading();

    void hideLoading();

    void loadBrands(android.os.Bundle state);
}
