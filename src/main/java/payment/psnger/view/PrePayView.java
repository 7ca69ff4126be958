package payment.psnger.view;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * Pay view for the prepay flow, wired to a goods listener and a presenter view.
 */
public interface PrePayView extends IUniversalPayView {
    void setGoodListListener(GoodListListener goodListListener);

    void setPresenterView(PrePayPresenterView prePayPresenterView);

    Action getLastAction();
}
