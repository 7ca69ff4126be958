/*
 * Handles a car model response for one serial and one list position. parseResult writes the
 * year-grouped styles into the store. onData flattens the same response into CarModel objects and
 * hands them to the view at the position captured at construction. Errors other than an invalid
 * token are only printed.
 */
package brand.picker;

import app.callback.RpcCallback;

import com.didichuxing.didiam.bizcarcenter.RpcNetCarModel;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;
import com.didichuxing.didiam.bizcarcenter.brand.PpcInnerCarModel;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.InvalidTokenException;

import java.util.ArrayList;

public class CarModelCallback extends RpcCallback<RpcNetCarModel, RpcNetCarModel> {

    public final BrandPresenterImpl presenter;
    /**
     * Fixed at construction, so the response is stored and shown for the serial the request was
     * made for.
     */
    public final String serialId;
    public final int position;

    public CarModelCallback(BrandPresenterImpl presenter, String serialId, int position) {
        this.presenter = presenter;
        this.serialId = serialId;
        this.position = position;
    }

    @Override
    public RpcNetCarModel parseResult(RpcNetCarModel object) {
        // A response without a result list is neither stored nor passed on; onData then gets null
        // and shows nothing.
        if (object != null && object.result != null && object.result.list != null) {
            presenter.dataSource.checkCarModel(serialId, object.result);
            return object;
        }
        return null;
    }

    @Override
    public void onData(RpcNetCarModel data) {
        // When isLoading is true nothing is shown, although parseResult has already stored the
        // data.
        if (presenter.view.isLoading()) {
            return;
        }
        if (data != null && data.result != null && data.result.list != null) {
            ArrayList<CarModel> amodels = new ArrayList<>();
            // Builds the list from the response rather than rereading the store. Year groups with
            // a null style list are skipped, and each model takes the top-level version and its
            // group's year.
            for (PpcInnerCarModel.YearModels yearModel : data.result.list) {
                ArrayList<PpcInnerCarModel.StyleModel> styleModels = yearModel.list;
                if (styleModels != null) {
                    for (PpcInnerCarModel.StyleModel styleModel : styleModels) {
                        CarModel carModel = new CarModel();
                        carModel.version = data.result.version;
                        carModel.serialId = serialId;
                        carModel.year = yearModel.year;
                        carModel.styleId = styleModel.styleId;
                        carModel.modelName = styleModel.modelName;
                        carModel.volume = styleModel.volume;
                        carModel.market_time = styleModel.market_time;
                        amodels.add(carModel);
                    }
                }
            }
            presenter.view.showCarModels(position, amodels);
        }
    }

    @Override
    public void notifyException(Exception e) {
        e.printStackTrace();
        // Only an invalid token reaches the view, by finishing it; any other error shows nothing.
        if (e instanceof InvalidTokenException) {
            if (presenter.view.isLoading()) {
                return;
            }
            presenter.view.finish();
        }
    }
}
