package payment.psnger.view;

import java.util.Map;

/**
 * Adds doOmegaEvent, payment results, and message-only errors to the base view.
 * The one-car payment view also reports its clicks here (rewards, pay, web pages, close,
 * enterprise pay and channel changes), as its implementer OneCarBusinessListener writes them.
 */
public interface PsngerPaymentView extends UniversalPayBaseView {
    void doOmegaEvent(String eventId);

    void doOmegaEvent(String eventId, Map<String, Object> params);

    void onPaymentResult(int status, int code, String message);

    void showError(String message);

    void onRewardClick(int payChannelRewardType, int payChannelRewardSubType, String rewardUrl);

    void onPayClick();

    void onWebPageClick(String url);

    void onCloseClick();

    void onEnterprisePayClick(int channelid, String url);

    void onPayChannelChanged(int channelType, boolean isInfoRestore);
}
