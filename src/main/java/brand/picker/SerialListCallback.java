/*
 * Handles a serial list response for one brand. parseResult stores a result that carries a brandId
 * and passes it on, and onData shows it. Failures reset the view to its empty state and go through
 * the presenter's error display.
 */
package brand.picker;

import app.callback.RpcCallback;

import com.didichuxing.didiam.bizcarcenter.brand.RpcSerials;

public class SerialListCallback extends RpcCallback<RpcSerials, RpcSerials> {

    public final BrandPresenterImpl presenter;

    public SerialListCallback(BrandPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public RpcSerials parseResult(RpcSerials object) {
        // A result without a brandId is neither stored nor shown, since insertSerials needs
        // brandId for every row.
        if (object != null && object.result != null && object.result.brandId != null) {
            presenter.dataSource.checkSerial(object.result);
            return object;
        }
        return null;
    }

    @Override
    public void onData(RpcSerials data) {
        if (presenter.view.isLoading()) {
            return;
        }
        // The empty state is applied before the serials are shown, and is still applied when data
        // is null.
        presenter.view.showEmptyState();
        if (data != null) {
            presenter.view.showSerial(data.result);
        }
    }

    @Override
    public void notifyException(Exception e) {
        e.printStackTrace();
        presenter.view.showEmptyState();
        presenter.showError(e);
    }
}
