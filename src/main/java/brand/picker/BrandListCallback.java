/*
 * Handles the brand list response. parseResult splits the response into letter-bucket brands and
 * hot brands, writes both into the local store and keeps the letter list on the presenter. onData
 * then shows the result, or an error when nothing usable exists.
 */
package brand.picker;

import app.callback.RpcCallback;
import app.util.collections.CollectionUtils;

import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.RpcBrands;

/**
 * 品牌列表请求回调
 */
public class BrandListCallback extends RpcCallback<RpcBrands, RpcBrands> {

    public final BrandPresenterImpl presenter;

    public BrandListCallback(BrandPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public RpcBrands parseResult(RpcBrands object) {
        if (!presenter.isEmpty(object)) {
            presenter.brands = presenter.extractLetterBrands(object);
            // Both lists are stored only when hot brands exist and at least one letter brand was
            // extracted. Otherwise object becomes null, so onData sees an empty result, although
            // presenter.brands still holds whatever was extracted.
            if (object.info.hots != null && presenter.brands.size() != 0) {
                // Letter brands are written before the hots are flagged, so they keep the hot
                // value they arrived with. The hot brands are then stored as a second set of rows
                // with the flag set.
                presenter.dataSource.updateBrands(presenter.brands);
                for (Brand brand : object.info.hots) {
                    brand.setIsHot(true);
                }
                presenter.dataSource.updateBrands(object.info.hots);
            } else {
                object = null;
            }
        }
        return object;
    }

    @Override
    public void onData(RpcBrands data) {
        if (presenter.view.isLoading()) {
            return;
        }
        presenter.view.dismissProgress();
        if (!presenter.isEmpty(data)) {
            //返回非null数据时UI进行更新
            presenter.view.showBrands(data.info.hots, presenter.brands);
        } else {
            // The error appears only when no letter brands are held. With letter brands but no
            // hots, the progress is dismissed and nothing else is shown.
            if (CollectionUtils.isEmpty(presenter.brands)) {
                //数据源和请求结果均为null时
                presenter.view.showError(presenter.view.getString(R.string.no_citys));
            }
        }
    }

    @Override
    public void notifyException(Exception e) {
        presenter.showError(e);
    }
}
