/*
 * Handles the passenger pay view's callbacks for UniversalPayPsngerManager, much as the one-car
 * adapter does. Reward, fee-detail, web and enterprise pages start through the manager's
 * interceptor, while pay clicks and channel changes go to the business manager. Closing quits and
 * reports a cancel, and extra Omega events record coupon, fee-detail and some channel clicks.
 */
package app.pay.cashier.ui;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.util.HashMap;
import java.util.Map;

import app.core.pay.universal.onecar.view.contract.PayViewListener;

public class PsngerBizListener implements PayViewListener {
    public final UniversalPayPsngerManager manager;

    public PsngerBizListener(UniversalPayPsngerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardClick(int pickRewardType, int payChannelRewardSubType, String selectRewardUrl) {
        // Logged first, so the click counts even when no interceptor can start the page.
        manager.getBusinessManager().doOmegaEvent("payCard_switchCoupon_ck");
        UniversalCouponsIntent couponIntent = new UniversalCouponsIntent();
        couponIntent.setWebUrl(selectRewardUrl);
        couponIntent.addFlags(UniversalCouponsIntent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code follows the reward type: 1 uses 3, 5 and 6 use 4, and other types start
        // with no result. Type 6 adds a subtype event only for subtypes 4, 1 and 5, so subtype 2
        // logs nothing extra.
        if (pickRewardType == 1) {
            if (null != manager.mInterceptor) {
                manager.mInterceptor.startActivityForResult(couponIntent, 3);
            }
        } else if (pickRewardType == 5 || pickRewardType == 6) {
            if (null != manager.mInterceptor) {
                manager.mInterceptor.startActivityForResult(couponIntent, 4);
            }

            if (pickRewardType == 6) {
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
    public void onWebPageClick(String rewardTransUrl) {
        WebActivityIntent webIntent = new WebActivityIntent();
        webIntent.setWebUrl(rewardTransUrl);
        webIntent.addFlags(WebActivityIntent.FLAG_ACTIVITY_NEW_TASK);
        if (null != manager.mInterceptor) {
            manager.mInterceptor.startActivity(webIntent);
        }
    }

    @Override
    public void onCouponClick(String oneCarCouponUrl) {
    }

    @Override
    public void onFeeDetailClick(String payDetailUrl) {
        WebActivityIntent webIntent = new WebActivityIntent();
        // The URL comes from the manager's view model, not from the argument, so mViewModel and
        // its mAboveFeeMessage must be set before this click. The page returns with request code
        // 5.
        webIntent.setWebUrl(manager.mViewModel.mAboveFeeMessage.detailUrl);
        webIntent.addFlags(WebActivityIntent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null != manager.mInterceptor) {
            manager.mInterceptor.startActivityForResult(webIntent, 5);
        }

        // The event is logged even when no interceptor starts the page.
        manager.getBusinessManager().doOmegaEvent("payCard_coupon_ck");
    }

    @Override
    public void doOmegaEvent(String payPolicyDescOmegaId) {
        manager.getBusinessManager().doOmegaEvent(payPolicyDescOmegaId);
    }

    @Override
    public void doOmegaEvent(String channelSwitchShowOmegaId, Map<String,Object> params) {
        manager.getBusinessManager().doOmegaEvent(channelSwitchShowOmegaId, params);
    }

    @Override
    public void onPayClick() {
        manager.getBusinessManager().doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
    }

    @Override
    public void onPayChannelChanged(int channelType, boolean isInfoRestore) {

        // Channel 121 gets enterprise type 21 when restoring and 20 otherwise. This happens before
        // the pay method and the pay-info change, whose reason is 3 on restore and 4 for a fresh
        // choice.
        if (channelType == 121) {
            manager.getBusinessManager().setEnterprisePayType(isInfoRestore ? 21 : 20);
        }

        manager.getBusinessManager().setPayMethod(channelType, "");
        manager.getBusinessManager().changePayInfo(isInfoRestore ? 3
                : 4);
    }

    @Override
    public void onCloseClick() {
        // The quit runs before onCancel reaches the host callback.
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

        // Channel 161, which opens with request code 8, also logs an event carrying the business
        // manager's current channel mode. This happens after the page start was tried.
        if (channelid == 161) {
            Map<String, Object> params = new HashMap<>();
            params.put("channelMode", this.manager.getBusinessManager().getChannelMode());
            this.manager.getBusinessManager().doOmegaEvent("payCard_orangeCard", params);
        }
    }
}
