/*
 * Drives the main payment panel. On creation it builds the panel view, registers itself as that
 * view's listener, sets up the password-verify HTTP layer and requests panel data. Each response
 * passed to onPayInfoEvent replaces mPayInfo, which then drives a decision chain: bind a card,
 * open the card list, or go on to the password check and prepay. Password, card-list and coupon
 * screens are launched with request codes, and their outcomes return through onActivityResult,
 * which edits selection state and flags in mPayInfo and this presenter before asking for fresh
 * panel data. Prepay outcomes arrive through the query listener that startPay registers.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.MainViewCallback;
import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DidipayBindCardInfo;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.model.DidipayExtraInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.didipay.pay.view.DidipayMainView;
import com.didi.didipay.pay.view.IPayMainView;
import com.didi.didipay.pay.view.dialog.DidipayDialog;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

import app.util.collections.CollectionUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * did pay main presenter
 */
public class MainPresenter extends IPresenter<IPayMainView> implements MainViewCallback {

    /**
     * Request codes for child screens: CARDLIST is 0x1101, PSD is 0x1102, COUPON is 0x1104 and
     * RESULT is 0x1105.
     */
    public static final int REQUEST_CODE_CARDLIST = 0x1101;
    public static final int REQUEST_CODE_PSD = REQUEST_CODE_CARDLIST + 1;
    public static final int REQUEST_CODE_COUPON = REQUEST_CODE_PSD + 2;
    public static final int REQUEST_CODE_RESULT = REQUEST_CODE_COUPON + 1;
    /**
     * Evaluates to 0x1103, which is 4355, the literal case handled in onActivityResult for the
     * bind-card H5 page opened by goBindCard.
     */
    public final int REQUEST_CODE_BINGCARD_AND_PAY = REQUEST_CODE_PSD + 1;


    /**
     * Cast from getContext() in onCreate and set to null in onDestroy.
     */
    public Activity mActivity;
    /**
     * Latest panel data. Each onPayInfoEvent replaces it, even when the response failed. Card,
     * balance and discount selections are edited in place before a refresh, so getSelectedDetail
     * reports them to the server.
     */
    public DidipayGetPayInfo mPayInfo;
    public IPayMainView mMainView;
    /**
     * Bind-card token read from a returning screen's extraData, then passed to prepay in startPay.
     */
    public String mPayToken;

    public boolean isAutoPay = false;          // 控制加载面板数据完成后自动进行支付操作
    public boolean isAutoCardList = false;     // 控制加载面板数据完成后自动进入卡列表页
    /**
     * Set by the coupon result to true only when the returned discount's unique_id is null. An
     * empty string does not count. Forwarded to mMainView.update on every successful panel
     * response.
     */
    public boolean notUseCoupon = false;         // 是否使用优惠劵抵扣(不使用)

    /** 为true时, 选择详情中不带detail type=2的优惠劵数据, 除非显式要求 */
    public boolean notUseCouponForSelectDetail = false;

    /**
     * Created only in gotoCouponPage. updateCouponPage forwards to it, so that call needs the
     * coupon page to have been opened first.
     */
    public CouponPresenter mCouponPresenter;

    /**
     * Codes set on the host activity: CANCEL is 0x1201, PAYFAIL is 0x1202 and PAYSUCCESS is
     * 0x1203.
     */
    public static final int RESULT_CODE_CANCEL = 0x1201;        // 取消
    public static final int RESULT_CODE_PAYFAIL = RESULT_CODE_CANCEL + 1;           // 支付失败
    public static final int RESULT_CODE_PAYSUCCESS = RESULT_CODE_PAYFAIL + 1;

    /**
     * Fetched from DidipayTask at creation. After onDestroy clears it, the null checks in
     * callBackOnCancel and onPayComplete drop any further notifications.
     */
    public DidipayTask.CallBack mDidipayCallBack;

    @Override
    public void onCreate() {
        if (getContext() != null) {
            mMainView = new DidipayMainView(getContext());
            mActivity = (Activity) getContext();
        }

        mMainView.addListener(this);
        setView(mMainView);

        mDidipayCallBack = DidipayTask.getInstance().getPayListener();

        initHttp();
        getPayInfo(false, null);
    }

    /**
     * is card empty
     * @return True means empty, False not empty
     */
    private boolean isCardEmpty() {
        // Assumes mPayInfo is non-null; every caller checks that first.
        return mPayInfo.bank_card_list == null || mPayInfo.bank_card_list.size() == 0;
    }

    /**
     * pay status check: verify password first if needed, otherwise pay directly
     */
    private void checkPayStatus() {
        // Cleared first so that a later panel response does not start a second payment attempt.
        isAutoPay = false;
        if (mPayInfo.isNeedPsd()) {
            // The password screen gets the panel data, and its outcome returns under
            // REQUEST_CODE_PSD. Without a password, prepay starts directly with no session id.
            onNewPresenter(new PayPwdPresenter(), REQUEST_CODE_PSD, mPayInfo);
            DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        } else {
            startPay(null);
        }
    }

    @Override
    public void onDestroy() {
        mDidipayCallBack = null;
        DidipayTask.getInstance().clearCallback();
        mActivity = null;
    }

    /**
     * http event callback
     * @param response http callback
     */
    public void onPayInfoEvent(DidipayPayInfoResponse response) {

        // Overwritten before success is checked, so a failed response can leave mPayInfo null.
        mPayInfo = response.payInfo;

        if (response.isSuccess()) {

            // Falls back to a new, empty AgreementDiscountInfo rather than null when there is no
            // panel or no extra info.
            DidipayCache.getInstance().setAgreementDiscountInfo(
                    mPayInfo != null && mPayInfo.extra_info != null
                            ? mPayInfo.extra_info.getAgreementDiscountInfo()
                            : new AgreementDiscountInfo());
            mMainView.update(response.payInfo, notUseCoupon);

            /** 无可用支付方式且无余额时, 去绑卡 */
            if (isPaymentEmpty(false) && !hasBalance()) {
                goBindCard();
                return;
            }

            if (isAutoCardList) {
                gotoCardlist();
                // Reset after use, so only the response that follows the flagged refresh opens the
                // card list.
                isAutoCardList = false;
                return;
            }

            if (isAutoPay && (!containCoupons())) {
                checkPayStatus();
            }

        } else {
            // The retry button reloads with the current selection through getPayInfo(true, null).
            // Cancel closes the panel.
            showErrorNormal(response.error_msg);
        }
    }

    /**
     * did pay do pay request
     */
    @Override
    public void doPay() {
        // With the true flag, cards that need signing count as unusable. A panel whose only
        // displayed card needs signing therefore goes to bind card, not to the card list.
        if (isPaymentEmpty(true)) {
            goBindCard();
        } else if (needOpenAccount()) {
            showOpenAccount();
        } else if (!isPayAvailable()) {
            gotoCardlist();
        } else {
            checkPayStatus();
        }
    }

    /**
     * @return can do pay without any card
     */
    private boolean isPayAvailable() {
        // A card counts only when it is displayed or selected and needs no signing. The list is
        // non-null here because doPay calls this only after isPaymentEmpty(true) has returned
        // false.
        boolean isVisible = false;
        for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {
            if (!cardInfo.isDisplay() && !cardInfo.isSelected()) {
                continue;
            }
            if (!cardInfo.needSign()) {
                isVisible = true;
                break;
            }
        }
        return isVisible;
    }

    /**
     * @return if change available
     */
    private boolean isChangeAvailable() {
        // True as soon as any card is displayed or selected. Expects a non-null bank_card_list.
        boolean isAvailable = false;
        for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {
            if (cardInfo.isDisplay() || cardInfo.isSelected()) {
                isAvailable = true;
                break;
            }
        }
        return isAvailable;
    }

    /**
     * show if open account
     */
    private void showOpenAccount() {

        // Cancel only dismisses the dialog, leaving the panel as it was.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DidipayDialog.dismiss();
            }
        };

        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the bind-card page with the HTTP manager's ext info plus prepay_id.
                // prepay_id is null when DidipayTask has no pay params.
                DDPSDKCommonPageParams pubPageParams = new DDPSDKCommonPageParams(PageType.BINDCARD);
                pubPageParams.extInfo = DidipayHttpManager.getInstance().getExtInfo();

                String prepayId = DidipayTask.getInstance().getPayParams() == null ? null
                        : DidipayTask.getInstance().getPayParams().prepay_id;
                pubPageParams.extInfo.put("prepay_id", prepayId);

                DidipayPageSDK.bindCardWithParams(mActivity, pubPageParams, new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode resultCode, String msg, Map extInfo) {
                        // Refreshes with the current selection whatever result code the bind-card
                        // page reports.
                        refreshPayInfo(true, null);
                    }
                });

                DidipayDialog.dismiss();
            }
        };

        DidipayDialog.showCommonDialog(mActivity, "为了您的账户安全, 请进行身份验证", "取消",
                "立刻去认证", cancelListener, confirmListener);
    }

    /** 是否没有可用的支付方式 */
    private boolean isPaymentEmpty(boolean isCheckNeedSign) {

        // True when there is no panel, no cards, or only a hidden balance entry.
        if (mPayInfo == null) {
            return true;
        }

        if (isCardEmpty()) {
            return true;
        }

        // 只包含余额卡
        if (onlyUnableBalance()) {
            return true;
        }

        if (!isCardEmpty()) {
            boolean isEmpty = true;
            // Stops at the first visible card that counts as usable. Example with the flag set,
            // for cards [hidden, visible needing sign, visible plain]: the first is skipped, the
            // second sets true, the third sets false and breaks, so the method returns false. It
            // returns true when every visible card needs signing or when no card is visible.
            for (DidipayCardInfo cardInfo: mPayInfo.bank_card_list) {

                // 不可见 (include 不可用)
                if (cardInfo.isInVisible()) {
                    continue;
                }

                // 需要签约的卡视为不可用
                if (isCheckNeedSign && cardInfo.needSign()) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }

                if (!isEmpty) {
                    break;
                }
            }
            return isEmpty;
        }
        return true;
    }

    /** 是否未开户 */
    private boolean needOpenAccount() {

        // No panel counts as not needing account opening. Only the user_status values "2" and "3"
        // trigger the dialog.
        if (mPayInfo == null) {
            return false;
        }

        return "2".equals(mPayInfo.user_status) || "3".equals(mPayInfo.user_status);
    }

    /** 是否只包含余额工具 */
    private boolean onlyUnableBalance() {
        // True only for a list of exactly one entry with detail_type "1" that is not displayed.
        if (mPayInfo != null) {

            if (isCardEmpty()) {
                return false;
            }

            if (mPayInfo.bank_card_list.size() == 1) {
                DidipayCardInfo cardInfo = mPayInfo.bank_card_list.get(0);
                if ("1".equals(cardInfo.detail_type) && !cardInfo.isDisplay()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isBalanceEmpty() {
        return true;
    }

    /**
     * @return if did pay has balance
     */
    private boolean hasBalance() {
        // Presence is judged by balance_name alone, so a balance entry with an empty name counts
        // as no balance.
        if (mPayInfo != null && mPayInfo.balance_info != null && !TextUtils.isEmpty(mPayInfo.balance_info.balance_name)) {
            return true;
        }
        return false;
    }

    @Override
    public void openProtocolPage(String url) {
        // Empty URLs are ignored. Request code -1 is handled by no case in onActivityResult.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        gotoH5Activity((Activity) getContext(), url, -1);
    }

    /** @return bind card url from pay info, or null */
    private String getBindCardURL() {
        // Returns null when the panel, its extra info or its bind-card info is missing at any
        // level.
        if (mPayInfo == null) {
            return null;
        }
        DidipayExtraInfo extraInfo = mPayInfo.extra_info;
        if (extraInfo != null) {
            DidipayBindCardInfo bindCardInfo = extraInfo.bindCardInfo;
            if (bindCardInfo != null) {
                return bindCardInfo.bind_card_url;
            }
        }
        return null;
    }

    private void goBindCard() {
        String bindCardUrl = getBindCardURL();

        // Without a URL, only an error is logged and the user stays on the panel.
        if (TextUtils.isEmpty(bindCardUrl)) {
            DidipayLog.e("checkPayStatus mPayInfo err!");
            return;
        }

        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);

        String prepayId = DidipayTask.getInstance().getPayParams() == null ? null
                : DidipayTask.getInstance().getPayParams().prepay_id;

        // Adds the channel id to the URL first, then appends prepay_id. The page's result returns
        // under 4355, and 131074 triggers a full reload with the bind token.
        String tmp = UrlUtils.urlAddChannelId(bindCardUrl);
        gotoH5Activity((Activity) getContext(),
                DidipayUrlUtils.appendParam(tmp, "prepay_id", prepayId),
                REQUEST_CODE_BINGCARD_AND_PAY);
    }

    private void gotoCardlist() {
        // Results return under REQUEST_CODE_CARDLIST: 8194 carries a chosen card and 8195 means a
        // card was bound.
        onNewPresenter(new CardListPresenter(), REQUEST_CODE_CARDLIST, mPayInfo);
    }

    /** init http with token */
    private void initHttp() {
        DDPSDKVerifyPwdPageParams verifyPwdPageParams = new DDPSDKVerifyPwdPageParams();
        verifyPwdPageParams.token = DidipayAPI.getToken();
        DidipayVerifyHttpManager.getInstance().init(getContext(), verifyPwdPageParams);
    }

    /** check is pay with coupon */
    private boolean containCoupons() {
        // A discount that is present but not available does not block auto-pay.
        return mPayInfo != null && mPayInfo.discount != null && mPayInfo.discount.isAvaiable();
    }

    /**
     * 选中的支付详情(卡片, 优惠劵, 余额), JSON数组格式
     * @param includeBalance 是否处理余额可操作性
     * @param includeSelectedCoupon 是否处理优惠劵可操作性
     * @return 卡片列表
     */
    private String getSelectedDetail(boolean includeBalance, boolean includeSelectedCoupon) {
        // Returns a JSON array, or null instead of "[]" when nothing is added. Example: a selected
        // card with detail_type "4" and card_id "c1", a checked coupon "u9" and a displayed,
        // unselected balance give
        // [{"detail_type":"4","card_id":"c1"},{"detail_type":"2","unique_id":"u9"},{"detail_type":"1","selected":"0"}].
        JSONArray detailArr = new JSONArray();

        if (mPayInfo != null && mPayInfo.bank_card_list != null) {

            try {
                for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {
                    // Selected cards of detail_type "1" are skipped because balance is reported
                    // separately from balance_info below.
                    if (cardInfo.isSelected()) {
                        if ("1".equals(cardInfo.detail_type)) {
                            continue;
                        }
                        JSONObject obj = new JSONObject();
                        obj.put("detail_type", cardInfo.detail_type);
                        obj.put("card_id", cardInfo.card_id);
                        detailArr.put(obj);
                    }
                }

                // 优惠劵是否选择
                boolean isCouponChecked = mPayInfo.discount != null && mPayInfo.discount.isSelected();
                // 是否带有id为2的detail参数
                if (!notUseCouponForSelectDetail || includeSelectedCoupon) {
                    if (isCouponChecked) {
                        JSONObject couponObj = new JSONObject();
                        couponObj.put("detail_type", "2");
                        couponObj.put("unique_id", TextUtils.isEmpty(mPayInfo.discount.unique_id) ? "" : mPayInfo.discount.unique_id);
                        detailArr.put(couponObj);
                    }
                }

                // 添加余额
                if (includeBalance && (mPayInfo.balance_info != null)) {
                    if (mPayInfo.balance_info.isDisplay()) {
                        JSONObject balanceObj = new JSONObject();
                        balanceObj.put("detail_type", "1");
                        balanceObj.put("selected", mPayInfo.balance_info.isSelected() ? "1" : "0");
                        detailArr.put(balanceObj);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return detailArr.length() == 0 ? null : detailArr.toString();
    }

    /**@return selected detail with balance, coupon included on request */
    private String getSelectedDetail(boolean includeSelectedCoupon) {
        // Always includes balance. The no-argument form below also omits the coupon whenever
        // notUseCouponForSelectDetail is set.
        return getSelectedDetail(true, includeSelectedCoupon);
    }

    /**@return selected card list */
    private String getSelectedDetail() {
        return getSelectedDetail(true, false);
    }

    /** 优惠劵列表 */
    @Override
    public void gotoCouponPage(DidipayCouponInfo info) {
        isAutoPay = false;
        mMainView.dismissLoading();
        // Forces the coupon into the detail so the coupon page sees the current choice even when
        // notUseCouponForSelectDetail is set. The result returns under REQUEST_CODE_COUPON.
        mCouponPresenter = new CouponPresenter(getSelectedDetail(true));
        onNewPresenter(mCouponPresenter, REQUEST_CODE_COUPON, info);
    }

    /** 获取优惠劵信息 */
    @Override
    public void getCouponInfo() {
        mMainView.showLoading();
        // The loading shown here is not dismissed in this method; gotoCouponPage dismisses it.
        DidipayHttpManager.getInstance().getCouponInfo("didipay_event_get_coupon_info_main_view", getSelectedDetail(true), 1);
    }

    @Override
    public void onClose() {
        // The cancel result is set and the activity finished before the callback is notified.
        mActivity.setResult(RESULT_CODE_CANCEL);
        mActivity.finish();

        callBackOnCancel();
    }

    public void callBackOnCancel() {
        if (mDidipayCallBack != null) {
            mDidipayCallBack.onCancel();
        }
    }

    /**
     * update did pay change
     */
    @Override
    public void updateChangeInfo(String result) {
        if (mPayInfo == null || mPayInfo.balance_info == null) {
            return;
        }

        // Stores the new balance choice so that the refresh request carries it through
        // getSelectedDetail.
        mPayInfo.balance_info.selected = result;
        refreshPayInfo(true, null);
    }

    @Override
    public void updateCouponPage(DidipayCouponInfo info) {
        mCouponPresenter.updateCouponPage(info);
    }

    /**
     * update did pay card state
     * @param itemSelected selected card item
     */
    private void refreshCurSelectedCard(DidipayCardItem itemSelected) {

        // Only card or money items change selection. card_id on the item must be non-null because
        // equals is called on it.
        if (itemSelected == null || mPayInfo == null) {
            return;
        }

        if(itemSelected.isCard() || itemSelected.isMoney()) {
            // bank_card_list 存在null
            if (mPayInfo.bank_card_list == null || mPayInfo.bank_card_list.size() <= 0) {
                return;
            }

            // Makes the matching card "1" and every other card "0". Example: for cards a, b, c
            // with an item for b, the flags become 0, 1, 0. Duplicate ids would all be marked
            // selected.
            for(DidipayCardInfo info : mPayInfo.bank_card_list) {
                if (itemSelected.card_id.equals(info.card_id)) {
                    info.selected =  "1";
                } else {
                    info.selected =  "0";
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PSD: {
                // For 12290, refresh. For 12291, refresh and then open the card list when that
                // response arrives. Other codes change nothing.
                if(resultCode == 12290) {
                    refreshPayInfo(true, null);
                } else if(resultCode == 12291) {
                    isAutoCardList = true;
                    refreshPayInfo(true, null);
                }
                break;
            }

            case REQUEST_CODE_CARDLIST: {
                /**
                 * card list callback result
                 * @a card list change state to main presenter;
                 * @b main presenter refresh pay info;
                 * @c main view update card list;
                 */

                // update main card list, if card selected, it should take effect
                if (resultCode == 8194) {
                    DidipayCardItem itemSelected = (DidipayCardItem) data.getSerializableExtra("key_card_selected");
                    if (itemSelected != null) {
                        // Omits the coupon from the refresh detail so the server can re-evaluate
                        // discounts for the new card.
                        notUseCouponForSelectDetail = true;
                        refreshCurSelectedCard(itemSelected);
                        refreshPayInfo(true, null);
                      }

                } else if (resultCode == 8195) {
                    // 绑卡返回
                    refreshPayInfo(false, getPayToken(data));
                    mPayToken = getPayToken(data);
                }
                break;
            }

            case 4355:
                if (resultCode == 131074) {

                    // 添加卡成功, 重新获取面板数据
                    getPayInfo(false, getPayToken(data));
                    mPayToken = getPayToken(data);
                }
                break;

            case REQUEST_CODE_COUPON: {
                if(resultCode == 12290) {
                    DidipayDiscount item = (DidipayDiscount) data.getSerializableExtra("key_coupon_selected");
                    if (item != null) {

                        // An empty choice while the panel has no usable coupon changes nothing, so
                        // no refresh is sent.
                        if (TextUtils.isEmpty(item.unique_id) && isDiscountEmpty()) {
                            return;
                        }

                        // True only when both the old and the new discount lack an id, meaning the
                        // user stayed without a coupon.
                        notUseCouponForSelectDetail = TextUtils.isEmpty(mPayInfo.discount.unique_id) && TextUtils.isEmpty(item.unique_id);
                        mPayInfo.discount = item;

                        notUseCoupon = item.unique_id == null;
                        // 更新coupon列表, and paylayout
                        refreshPayInfo(true, null);

                    }
                }
            }
            break;
        }
    }

    /** 是否没有可用的优惠劵 */
    private boolean isDiscountEmpty() {
        // True when there is no panel, no discount, an empty unique_id, or a display_type of "2".
        return mPayInfo == null || mPayInfo.discount == null || TextUtils.isEmpty(mPayInfo.discount.unique_id)
                || ("2").equals(mPayInfo.discount.display_type);
    }

    private String getPayToken (Intent data) {
        String payToken = null;

        // Returns null when extraData is missing, empty or not valid JSON. org.json optString
        // yields "" when bindCardToken is absent.
        if (data == null || TextUtils.isEmpty(data.getStringExtra("extraData"))) {
            return payToken;
        }

        try {
            JSONObject obj = new JSONObject(data.getStringExtra("extraData"));
            payToken = obj.optString("bindCardToken");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return payToken;
    }

    /**
     * refresh did pay info
     * @param needAllGuy whether to send the selected detail
     * @param payToken   did pay get pay info extra info
     */
    private void refreshPayInfo(boolean needAllGuy, String payToken) {
        // Differs from getPayInfo only in showing the refreshing indicator instead of loading. The
        // false branch sends "" as the detail, while the true branch may send null.
        mMainView.showRefreshing();
        if (needAllGuy) {
            DidipayHttpManager.getInstance().getPayInfo(getSelectedDetail(), payToken);
        } else {
            DidipayHttpManager.getInstance().getPayInfo("", payToken);
        }
    }

    private void getPayInfo(boolean needAllGuy, String payToken) {
        mMainView.showLoading();
        if (needAllGuy) {
            DidipayHttpManager.getInstance().getPayInfo(getSelectedDetail(), payToken);
        } else {
            DidipayHttpManager.getInstance().getPayInfo("", payToken);
        }
    }

    private DidipayErrorStateView.Config getErrorConfig(String message) {
        return getErrorConfig(message, false, "");
    }

    /**
     * Cancel and retry labels come from resources. A non-empty confirmText replaces the retry
     * label.
     */
    private DidipayErrorStateView.Config getErrorConfig(String message, boolean singleButton, String confirmText) {
        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = message;
        config.singleButton = singleButton;
        config.cancelText = getContext().getResources().getString(R.string.didipay_error_cancel);
        String confirm = getContext().getResources().getString(R.string.didipay_error_retry);
        config.confirmText = !TextUtils.isEmpty(confirmText) ? confirmText : confirm;
        config.icon = R.drawable.didipay_ic_error;
        return config;
    }

    private void showErrorNormal(String reason) {
        mMainView.showError(getErrorConfig(reason), new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                onClose();
            }

            @Override
            public void onConfirm() {
                // Retry reloads the panel with the current selection.
                getPayInfo(true, null);
            }
        });
    }

    private void showErrorNormal(String reason, final DidipayErrorStateView.ClickListener listener) {
        mMainView.showError(getErrorConfig(reason), listener);
    }

    private void showFaceAuthError(String reason, String btnDesc, final boolean needImmeediatePay) {
        // Single-button error whose confirm starts face authentication and carries the
        // immediate-pay choice through.
        mMainView.showError(getErrorConfig(reason, true, btnDesc),
                new DidipayErrorStateView.ClickListener() {
                    @Override
                    public void onCancel() {
                        onClose();
                    }

                    @Override
                    public void onConfirm() {
                        goToFaceAuth(needImmeediatePay);
                    }
                });
    }

    private void showPayError() {

        String message = mActivity.getResources().getString(R.string.didipay_query_error);
        mMainView.showError(getErrorConfig(message), new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                onClose();
            }

            @Override
            public void onConfirm() {
                // Retry restarts the query. The listener registered by the last startPay still
                // receives the outcome.
                mMainView.showLoading();
                DidipayQueryManager.getInstance().startQuery();
            }
        });
    }

    private void startPay(final String sessionId) {
        DidipayLog.d("startPay: ");

        mMainView.showLoading();

        // Registered before prepay is sent so that every outcome reaches it. Each call replaces
        // the previous listener.
        DidipayQueryManager.getInstance().setQueryListener(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onQuerySuccess(DidipayBaseResponse response) {

                DidipayResultInfoResponse resultInfoResponse = (DidipayResultInfoResponse) response;
                // A success response without result info is treated as a payment error.
                if(resultInfoResponse.getResultInfo() == null) {
                    showPayError();
                    return;
                }

                mMainView.showSuccess(resultInfoResponse);
                OmegaUtils.trackEvent("fin_pay_paysuc_sw", OmegaUtils.getOmegaAttrs());
            }

            @Override
            public void onQueryEnd(int code) {
                // 607: 刷新面板数据后自动进入卡列表
                if (code == 607) {
                    isAutoCardList = true;
                    refreshPayInfo(true, null);
                } else {
                    showPayError();
                }
            }

            @Override
            public void onPrepayError(final int errorCode, String errorMsg) {
                switch (errorCode) {
                    case 916:
                    case 917: {

                        String btnDesc = getContext().getResources().getString(R.string.didipay_face_auth_now);
                        // 917 pays right after a successful face check, using the session id it
                        // returns. 916 only authenticates.
                        showFaceAuthError(errorMsg, btnDesc, errorCode == 917);

                        break;
                    }

                    /** 607: 刷新面板数据后自动进入卡列表 */
                    case 607: {
                        isAutoCardList = true;
                        refreshPayInfo(true, null);
                        break;
                    }

                    default: {
                        showErrorNormal(errorMsg, new DidipayErrorStateView.ClickListener() {
                            @Override
                            public void onCancel() {
                                onClose();
                            }

                            @Override
                            public void onConfirm() {
                                // Error 444 reloads the panel. Any other code retries prepay with
                                // the same session id.
                                if (errorCode == 444){
                                    getPayInfo(true, null);
                                } else {
                                    startPay(sessionId);
                                }
                            }
                        });
                    }
                }
            }
        });

        // Without extra_info no prepay is sent, and the loading indicator stays shown.
        if (mPayInfo.extra_info != null) {
            // 发起预支付
            DidipayHttpManager.getInstance().prepay(mPayToken, mPayInfo.extra_info.pay_type_detail, sessionId);
        }
    }

    /** 跳转人脸认证 */
    private void goToFaceAuth(final boolean needImmeediatePay) {
        // mView is the base presenter's view, assigned through setView in onCreate.
        mView.showLoading();
        DidipayFaceUtil.goToFaceAuth(getContext(), null, new DidipayFaceSDK.IFaceCallback2() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onSuccessWithResult(Map<String, String> result) {
                mView.hideLoading(false);
                if (needImmeediatePay) {
                    // Takes session_id from the result, or null when the result map is empty.
                    final String sessionId = CollectionUtils.isEmpty(result) ? null : result.get("session_id");
                    startPay(sessionId);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure only a retry toast is shown; the error view is not brought back.
                mView.hideLoading(true);
                String confirmText = getContext().getString(R.string.didipay_face_auth_fault_retry);
                Toast.makeText(getContext(), confirmText, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void onPayComplete() {
        // The null checks let this run safely after onDestroy. The success result is set and the
        // activity finished before the callback is notified.
        if (mActivity != null) {
            mActivity.setResult(RESULT_CODE_PAYSUCCESS);
            mActivity.finish();
        }
        if (mDidipayCallBack != null) {
            mDidipayCallBack.onSuccess();
        }
    }
}
