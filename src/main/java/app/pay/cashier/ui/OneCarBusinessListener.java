package app.pay.cashier.ui;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.util.Map;

import app.util.ResourceUtil;

import payment.psnger.view.PsngerPaymentView;

/**
 * Forwards passenger payment view actions to UniversalPayOneCarManager. Screens open only while
 * mInterceptor is set; event logging and business calls run either way.
 */
public class OneCarBusinessListener implements PsngerPaymentView {
    public final UniversalPayOneCarManager manager;

    public OneCarBusinessListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardClick(int payChannelRewardType, int payChannelRewardSubType, String rewardUrl) {
        manager.getBusinessManager().doOmegaEvent("payCard_switchCoupon_ck");

        UniversalCouponsIntent couponIntent = new UniversalCouponsIntent();
        couponIntent.setWebUrl(rewardUrl);
        couponIntent.addFlags(UniversalCouponsIntent.FLAG_ACTIVITY_SINGLE_TOP);

        // Reward type 1 opens the coupon page with request code 3, and types 5 and 6 use 4. Any
        // other type opens it without expecting a result.
        if (payChannelRewardType == 1) {
            if (null != manager.mInterceptor) {
                manager.mInterceptor.startActivityForResult(couponIntent, 3);
            }
        } else if (payChannelRewardType == 5 || payChannelRewardType == 6) {
            if (null != manager.mInterceptor) {
                manager.mInterceptor.startActivityForResult(couponIntent, 4);
            }

            // Only type 6 logs an extra event, chosen by subtype: 4 logs one event, 1 or 5 log
            // another, and other subtypes log nothing.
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
        // Quits the business flow before the caller's onCancel, and the cancel reaches the caller
        // only if mCallBack is set.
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

        // Only channel 121 sets the enterprise pay type: 21 when restoring, 20 otherwise. It is
        // set before the pay method and before changePayInfo.
        if (channelType == 121) {
            manager.getBusinessManager().setEnterprisePayType(isInfoRestore ? 21 : 20);
        }

        manager.getBusinessManager().setPayMethod(channelType, "");
        // Restoring sends 3, and a fresh change sends 4.
        manager.getBusinessManager().changePayInfo(isInfoRestore ? 3 : 4);
    }

    /** The view's loading state, for the step it last took. */
    @Override
    public void showLoading() {
        manager.mView.showLoading(manager.mView.getLastAction(), null);
    }

    @Override
    public void hideLoading() {
        manager.mView.showContent();
    }

    /** A channel checked or unchecked on the view changes the pay info as a tap on it does. */
    @Override
    public void setItemChecked(int itemId, boolean checked) {
        onPayChannelChanged(itemId, checked);
    }

    /** An item's error: the one-button dialog under the item's id; its button shows the content. */
    @Override
    public void showError(int itemId, String text) {
        manager.showOneButtonErrorDialog(itemId, text,
                ResourceUtil.getString(manager.getApplicationContext(), R.string.universal_confirm),
                new FallbackOneCarClickListener(manager, null));
    }

    @Override
    public void showError(String message) {
        showError(0, message);
    }

    /**
     * Hands a payment's result on as the business manager's answers go: status 1 is paid, 2 is
     * cancelled (the caller's onCancel), anything else a failed payment with its code and message.
     */
    @Override
    public void onPaymentResult(int status, int code, String message) {
        if (status == 1) {
            manager.mBusinessResult.onPaySuccess();
        } else if (status == 2) {
            if (null != manager.mCallBack) {
                manager.mCallBack.onCancel();
            }
        } else {
            manager.mBusinessResult.onFailure(IUniversalPayBizManager.Action.PAY, new Error(code, message));
        }
    }
}
