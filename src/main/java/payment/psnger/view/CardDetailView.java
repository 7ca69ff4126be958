package payment.psnger.view;

import app.core.pay.universal.onecar.view.contract.CardDetailViewListener;
import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * Pay view whose only added setter takes a PayDetailView.
 * Its manager hands it the listener of the prepay view (setViewListener).
 */
public interface CardDetailView extends IUniversalPayView {
    void setPayDetailView(PayDetailView payDetailView);

    void setViewListener(CardDetailViewListener listener);
}
