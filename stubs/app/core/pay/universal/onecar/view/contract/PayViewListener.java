package app.core.pay.universal.onecar.view.contract;

import java.util.Map;

/**
 * Cashier SDK (outside code, written from its callers): what the payment view reports to its
 * manager (the passenger manager's PsngerBizListener acts on each; UniversalPsngerPaymentView and
 * its click listeners call them).
 */
public interface PayViewListener {
    void onRewardClick(int pickRewardType, int payChannelRewardSubType, String selectRewardUrl);

    void onWebPageClick(String url);

    void onCouponClick(String couponUrl);

    void onFeeDetailClick(String payDetailUrl);

    /** The fee row's form: its listener (PsngerBizListener) opens the detail page by its URL. */
    default void onFeeDetailClick(String title, String content, String url) {
        onFeeDetailClick(url);
    }

    void doOmegaEvent(String eventId);

    void doOmegaEvent(String eventId, Map<String, Object> params);

    void onPayClick();

    void onPayChannelChanged(int channelType, boolean isInfoRestore);

    void onCloseClick();

    void onEnterprisePayClick(int channelId, String url);
}
