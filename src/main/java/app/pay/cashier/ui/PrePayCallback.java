/*
 * Turns taps on the prepay card view into calls on the UniversalPrePayManager's business manager
 * and into page launches. Pay-method, guaranty and pay-info actions go straight to the business
 * manager. Agreement, coupon, fee-detail and enterprise-pay taps build web intents and hand them
 * to the manager's interceptor; when that is null, nothing opens. Most taps also pass an event
 * name to doOmegaEvent. Pages started with startActivityForResult use request codes 3, 4, 7 or 8,
 * which whoever handles the result has to match.
 */
package app.pay.cashier.ui;

import android.content.Intent;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import app.core.pay.universal.onecar.view.contract.CardDetailViewListener;
import base.util.CommonParamsUtil;

public class PrePayCallback implements CardDetailViewListener {
    public final UniversalPrePayManager prePayManager;

    public PrePayCallback(UniversalPrePayManager prePayManager) {
        this.prePayManager = prePayManager;
    }

    @Override
    public void onPayMethodSelected(int payMethod, boolean isSelected) {
        // method 121 also carries an enterprise pay type
        if (payMethod == 121) {
            // Selecting gives 21 and deselecting gives 20; this runs before the method and
            // pay-info changes below.
            prePayManager.getBusinessManager().setEnterprisePayType(isSelected ? 21 : 20);
        }
        prePayManager.getBusinessManager().setPayMethod(payMethod, "");
        // The change code follows the tap: 3 when the method was selected, 4 when it was
        // deselected.
        prePayManager.getBusinessManager().changePayInfo(isSelected ? 3 : 4);
    }

    @Override
    public void onPayClicked() {
        prePayManager.getBusinessManager().doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
    }

    @Override
    public void onAgreementClicked() {
        WebActivityIntent webActivityIntent = new WebActivityIntent();
        // Only an exact "zh-CN" value of the lang param gets the first page; any other value, or
        // none, gets the second.
        if ("zh-CN".equals(CommonParamsUtil.getParam(prePayManager.getApplicationContext(), "lang"))) {
            webActivityIntent.setWebUrl("https://static.example/project_10969/index_10969.html");
        } else {
            webActivityIntent.setWebUrl("https://static.example/project_12209/index_12209.html");
        }
        // NEW_TASK is needed if the intent is started from a context that is not an activity.
        webActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (prePayManager.mInterceptor != null) {
            prePayManager.mInterceptor.startActivity(webActivityIntent);
        }
        // The event is recorded even when no interceptor opened the page.
        prePayManager.getBusinessManager().doOmegaEvent("prepayment_agreement_ck");
    }

    @Override
    public void onPreGuaranty() {
        prePayManager.mBusinessManager.preGuaranty();
    }

    @Override
    public void doGetPayInfo() {
        prePayManager.mBusinessManager.doGetPayInfo();
    }

    @Override
    public void doOmegaEvent(String omegaEvent) {
        prePayManager.getBusinessManager().doOmegaEvent(omegaEvent);
    }

    @Override
    public void onGuarantyClicked() {
        doOmegaEvent("Credit_guarantee_button_ck");
        prePayManager.getBusinessManager().doGetGuarantyInfo();
    }

    @Override
    public void onGuarantyChanged(int newGuarantyId) {
        prePayManager.getBusinessManager().changeGuarantyInfo(newGuarantyId);
    }

    @Override
    public void onCouponClicked(int mAction, int selectCard, String gotoUrl) {
        prePayManager.getBusinessManager().doOmegaEvent("payCard_switchCoupon_ck");
        UniversalCouponsIntent couponsIntent = new UniversalCouponsIntent();
        couponsIntent.setWebUrl(gotoUrl);
        couponsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // mAction picks how the coupon page opens: 5 and 6 expect a result under request code 4, 1
        // expects one under request code 3, and any other value opens the page without a result.
        switch (mAction) {
            case 5:
            case 6:
                if (prePayManager.mInterceptor != null) {
                    prePayManager.mInterceptor.startActivityForResult(couponsIntent, 4);
                }
                // Only action 6 adds an event, chosen by selectCard: 1 or 5 send
                // c_reward_pay_zfy_ck, 4 sends c_reward_pay_zfy_bky_ck, and any other card sends
                // none.
                if (mAction == 6) {
                    switch (selectCard) {
                        case 1:
                        case 5:
                            prePayManager.getBusinessManager().doOmegaEvent("c_reward_pay_zfy_ck");
                            break;
                        case 4:
                            prePayManager.getBusinessManager().doOmegaEvent("c_reward_pay_zfy_bky_ck");
                            break;
                    }
                }
                break;
            case 1:
                if (prePayManager.mInterceptor != null) {
                    prePayManager.mInterceptor.startActivityForResult(couponsIntent, 3);
                }
                break;
            default:
                if (prePayManager.mInterceptor != null) {
                    prePayManager.mInterceptor.startActivity(couponsIntent);
                }
                break;
        }
    }

    @Override
    public void onCloseClicked() {
        // The business manager quits before mCallBack.onCancel runs, and the quit happens even
        // when no callback is set.
        prePayManager.getBusinessManager().doQuit(true);
        if (prePayManager.mCallBack != null) {
            prePayManager.mCallBack.onCancel();
        }
    }

    @Override
    public void onFeeDetailClick(String title, String content, String url) {
        // Only rows with a page get this listener: the page opens under the row's title and is
        // the one that shows the content.
        WebActivityIntent webActivityIntent = new WebActivityIntent();
        webActivityIntent.setWebUrl(url);
        webActivityIntent.putExtra("title", title);
        webActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (prePayManager.mInterceptor != null) {
            prePayManager.mInterceptor.startActivity(webActivityIntent);
        }
    }

    @Override
    public void onEnterprisePayClicked(int entMethodType, String gotoUrl) {
        AbsPlatformWebPageProxy enterpriseIntent = new UniversalEnterprisePayIntent();
        enterpriseIntent.setWebUrl(gotoUrl);
        // Type 121 returns under request code 7, and every other type returns under 8.
        int entRequest = entMethodType == 121 ?
                7 : 8;
        if (prePayManager.mInterceptor != null) {
            prePayManager.mInterceptor.startActivityForResult(enterpriseIntent, entRequest);
        }
    }
}
