package payment.psnger.view;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

import app.core.pay.universal.onecar.view.contract.PayViewListener;

/**
 * Pay view for the payment flow, wired to a goods listener and the view listener of its manager.
 */
public interface PrePayView extends IUniversalPayView {
    void setGoodListListener(GoodListListener goodListListener);

    void setPresenterView(PrePayPresenterView prePayPresenterView);

    void setViewListener(PayViewListener listener);

    Action getLastAction();
}
