/*
 * Drives the brand picker in three levels: brands, the serials of a brand, and the car models of a
 * serial. At each level it first asks the data source for stored rows and shows them at once. Only
 * when nothing usable is stored does it start a network request; the callback (BrandListCallback,
 * SerialListCallback or CarModelCallback) stores the response and updates the view. Those
 * callbacks reach back into this presenter's public fields and package-private helpers, so view,
 * dataSource and brands are state shared with them.
 */
package brand.picker;

import android.content.Context;
import android.util.Pair;

import app.util4.MiscUtils;
import common.lib.mvp.base.presenter.BasePresenter;

import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;
import com.didichuxing.didiam.bizcarcenter.brand.RpcBrands;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.InvalidTokenException;

import java.util.ArrayList;
import java.util.List;

public class BrandPresenterImpl extends BasePresenter implements BrandPresenter {

    public Context context = null;
    public BrandPageView view;
    /**
     * Always a BrandRepository; the callbacks use it to write responses into the store.
     */
    public BrandView dataSource;

    public List<Brand> hotBrands;
    /**
     * Letter-ordered brands. Set from the store in reload or by BrandListCallback.parseResult, and
     * read by that callback's onData to decide whether to show the empty error.
     */
    public List<Brand> brands;

    public BrandPresenterImpl(Context context, BrandPageView view) {
        super(context, view);
        this.context = context;
        this.dataSource = new BrandRepository(context);
        this.view = view;
    }

    @Override
    public void reload() {
        view.showProgress(true);
        // getBrandGroups yields null unless both hot and non-hot rows are stored, so a store
        // missing either group falls through to the network request.
        Pair<List<Brand>, List<Brand>> source = dataSource.getBrandGroups();
        if (source != null) {
            hotBrands = source.first;
            brands = source.second;
            view.dismissProgress();
            view.showBrands(hotBrands, brands);
        } else {
            dataSource.loadBrands(new BrandListCallback(this));
        }
    }


    /**
     * A response counts as empty when it is null or has neither hot brands nor a letters object. A
     * letters object whose buckets are all null still counts as non-empty.
     */
    boolean isEmpty(RpcBrands brands) {
        if (brands == null) {
            return true;
        } else if (brands.info.hots == null && brands.info.letters == null) {
            return true;
        } else {
            return false;
        }
    }

    void showError(Exception e) {
        if (view.isLoading()) {
            return;
        }
        view.dismissProgress();
        // The network-error message takes priority over the generic one. For InvalidTokenException
        // the message is shown first and then the view is finished.
        if (MiscUtils.isNetworkError(e)) {
            view.showError(view.getString(R.string.error_net));
        } else {
            view.showError(view.getString(R.string.error_message));
        }
        if (e instanceof InvalidTokenException) {
            view.finish();
        }
    }

    /**
     * Concatenates the A to Z buckets in alphabetical order, keeping each bucket's own order and
     * skipping null buckets. For example, A with two brands, B null and C with one gives a
     * three-item list: A's two, then C's one. letters itself must be non-null.
     */
    ArrayList<Brand> extractLetterBrands(RpcBrands brands) {
        ArrayList<Brand> allBrandList = new ArrayList<>();

        appendBrands(brands.info.letters.A, allBrandList);
        appendBrands(brands.info.letters.B, allBrandList);
        appendBrands(brands.info.letters.C, allBrandList);
        appendBrands(brands.info.letters.D, allBrandList);
        appendBrands(brands.info.letters.E, allBrandList);
        appendBrands(brands.info.letters.F, allBrandList);
        appendBrands(brands.info.letters.G, allBrandList);
        appendBrands(brands.info.letters.H, allBrandList);
        appendBrands(brands.info.letters.I, allBrandList);
        appendBrands(brands.info.letters.J, allBrandList);
        appendBrands(brands.info.letters.K, allBrandList);
        appendBrands(brands.info.letters.L, allBrandList);
        appendBrands(brands.info.letters.M, allBrandList);
        appendBrands(brands.info.letters.N, allBrandList);
        appendBrands(brands.info.letters.O, allBrandList);
        appendBrands(brands.info.letters.P, allBrandList);
        appendBrands(brands.info.letters.Q, allBrandList);
        appendBrands(brands.info.letters.R, allBrandList);
        appendBrands(brands.info.letters.S, allBrandList);
        appendBrands(brands.info.letters.T, allBrandList);
        appendBrands(brands.info.letters.U, allBrandList);
        appendBrands(brands.info.letters.V, allBrandList);
        appendBrands(brands.info.letters.W, allBrandList);
        appendBrands(brands.info.letters.X, allBrandList);
        appendBrands(brands.info.letters.Y, allBrandList);
        appendBrands(brands.info.letters.Z, allBrandList);

        return allBrandList;
    }

    private void appendBrands(ArrayList<Brand> letters, ArrayList<Brand> allBrandList) {
        if (letters != null) {
            allBrandList.addAll(letters);
        }
    }

    @Override
    public void selectBrand(String brandId) {
        view.showEmptyState();
        BrandSerial serial = dataSource.getSerial(brandId);
        // The local query returns an empty serial list rather than null when no rows match, so
        // this size check is what sends an uncached brand to the network.
        if(serial != null && serial.list != null && serial.list.size() > 0) {
            view.dismissProgress();
            view.showSerial(serial);
        } else {
            view.hideLoading();
            dataSource.loadSerials(brandId, new SerialListCallback(this));
        }
    }

    @Override
    public void expandSerial(int position, String serialId) {
        List<CarModel> models = dataSource.getCarModels(serialId);
        if (models != null && models.size() > 0) {
            view.showCarModels(position, models);
        }else {
            // queryCarModels returns null when nothing is stored. Position and serialId travel
            // with the callback so the response is shown under the same row that asked for it.
            dataSource.loadCarModels(serialId, new CarModelCallback(this, serialId, position));
        }
    }
}
