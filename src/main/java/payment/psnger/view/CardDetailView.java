package payment.psnger.view;

import app.core.pay.universal.onecar.view.contract.CardDetailViewListener;
import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * Pay view whose only added setter takes the listener of the prepay view.
 */
public interface CardDetailView extends IUniversalPayView {
    void setViewListener(CardDetailViewListener listener);
}
