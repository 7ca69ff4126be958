package payment.psnger.view;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * Pay view whose only added setter takes a PayDetailView.
 */
public interface CardDetailView extends IUniversalPayView {
    void setPayDetailView(PayDetailView payDetailView);
}
