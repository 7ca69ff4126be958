/*
 * Adapts the passenger payment view's callbacks for the one-car manager. Reward, web and
 * enterprise links become intents started through the manager's interceptor, and each start is
 * skipped when there is no interceptor. Pay clicks and channel changes go to the business manager,
 * and closing quits the flow and reports a cancel. The interface's general view methods at the end
 * each forward to one of these handlers.
 */
package app.pay.cashier.ui;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.util.Map;

import payment.psnger.view.PsngerPaymentView;

public class OneCarBusinessListener implements PsngerPaymentView {
    public final UniversalPayOneCarManager manager;

    public OneCarBusinessListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardClick(int payChannelRewardType, int payChannelRewardSubType, String rewardUrl) {
        // The click is logged before the type check, so it is recorded even when no page can be
        // started.
        manager.getBusinessManager().doOmegaEvent("payCard_switchCoupon_ck");

        UniversalCouponsIntent couponIntent = new UniversalCouponsIntent();
        couponIntent.setWebUrl(rewardUrl);
        couponIntent.addFlags(UniversalCouponsIntent.FLAG_ACTIVITY_SINGLE_TOP);

        // The reward type picks the launch. Type 1 starts for a result with request code 3, types
        // 5 and 6 with code 4, and any other type starts with no result. For example, type 6 with
        // subtype 5 uses code 4 and also logs the second reward event.
        if (payChannelRewardType == 1) {
            if (null != manager.mInterceptor) {
                manager.mInterceptor.startActivityForResult(couponIntent, 3);
            }
        } else if (payChannelRewardType == 5 || payChannelRewardType == 6) {
            if (null != manager.mInterceptor) {
                manager.mInterceptor.startActivityForResult(couponIntent, 4);
            }

            if (payChannelRewardType == 6) {
                if(payChannelRewardSubType==4){
                    manager.getBusinessManager().doOmegaEvent("c_reward_pay_zfy_bky_ck");
                }else if(payChannelRewardSubType==1||payChannelRewardSubType==5){
                    manager.getBusinessManager().doOmegaEvent("c_reward_pay_zfy_ck");
                }
            }
        } else {
            if (null != manager.mInterceptor) {
                manager.mInterceptor.startActivity(couponIntent);
            }
        }

    }

    @Override
    public void onPayClick() {
        manager.getBusinessManager().doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
    }

    @Override
    public void onWebPageClick(String url) {
        WebActivityIntent webIntent = new WebActivityIntent();
        webIntent.setWebUrl(url);
        webIntent.addFlags(WebActivityIntent.FLAG_ACTIVITY_NEW_TASK);
        if (null != manager.mInterceptor) {
            manager.mInterceptor.startActivity(webIntent);
        }
    }

    @Override
    public void doOmegaEvent(String eventId) {
        manager.getBusinessManager().doOmegaEvent(eventId);
    }

    @Override
    public void doOmegaEvent(String eventId, Map<String, Object> params) {
        manager.getBusinessManager().doOmegaEvent(eventId, params);
    }

    @Override
    public void onCloseClick() {
        // The business manager quits first; only then does the host callback, if set, receive
        // onCancel.
        manager.getBusinessManager().doQuit(true);
        if (null != manager.mCallBack) {
            manager.mCallBack.onCancel();
        }
    }

    @Override
    public void onEnterprisePayClick(int channelid, String url) {

        AbsPlatformWebPageProxy webIntent = new UniversalEnterprisePayIntent();
        webIntent.setWebUrl(url);
        // 如果是企业支付页面，请求码为7，其他页面是8
        int requestCode = (channelid == 121 ? 7 : 8);
        if (null != manager.mInterceptor) {
            manager.mInterceptor.startActivityForResult(webIntent, requestCode);
        }
    }


    @Override
    public void onPayChannelChanged(int channelType, boolean isInfoRestore) {

        // Only channel 121 sets an enterprise pay type: 21 when restoring earlier info, 20
        // otherwise. It is set before the pay method and pay info change.
        if (channelType == 121) {
            manager.getBusinessManager().setEnterprisePayType(isInfoRestore ? 21 : 20);
        }

        manager.getBusinessManager().setPayMethod(channelType, "");
        // The change reason is 3 when restoring info and 4 for a fresh choice. The pay method's
        // second argument is always empty here.
        manager.getBusinessManager().changePayInfo(isInfoRestore ? 3 : 4);
    }

    /*
     * The declared names of PsngerPaymentView and its base, each the step above with the same
     * arguments (the view's first-commit callers use them so: the close button calls showLoading,
     * a channel's state change setItemChecked, an enterprise channel showError with its url).
     */
    @Override
    public void showLoading() {
        // Reached as showLoading, this quits the pay flow and fires onCancel; it shows no loading
        // state.
        onCloseClick();
    }

    @Override
    public void hideLoading() {
        // Reached as hideLoading, this starts a pay with the pay-button action.
        onPayClick();
    }

    @Override
    public void setItemChecked(int itemId, boolean checked) {
        // itemId is used as the channel type and checked as the restore flag, so item 121 with
        // checked true sets enterprise type 21.
        onPayChannelChanged(itemId, checked);
    }

    @Override
    public void showError(int itemId, String text) {
        onEnterprisePayClick(itemId, text);
    }

    @Override
    public void showError(String message) {
        // The message is opened as a web page URL in a new task.
        onWebPageClick(message);
    }

    @Override
    public void onPaymentResult(int status, int code, String message) {
        // status becomes the reward type and code the subtype, so status 1 starts the coupon page
        // for a result with code 3.
        onRewardClick(status, code, message);
    }
}
