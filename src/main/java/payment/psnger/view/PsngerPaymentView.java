package payment.psnger.view;

import java.util.Map;

/**
 * What the one-car payment view reports to its manager: events, rewards, pay, web pages, close,
 * enterprise pay and channel changes (OneCarBusinessListener acts on each).
 */
public interface PsngerPaymentView {
    void doOmegaEvent(String eventId);

    void doOmegaEvent(String eventId, Map<String, Object> params);

    void onRewardClick(int payChannelRewardType, int payChannelRewardSubType, String rewardUrl);

    void onPayClick();

    void onWebPageClick(String url);

    void onCloseClick();

    void onEnterprisePayClick(int channelid, String url);

    void onPayChannelChanged(int channelType, boolean isInfoRestore);
}
