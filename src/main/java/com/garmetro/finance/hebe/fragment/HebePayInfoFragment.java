/*
 * Shows the payment sheet for one order and drives the steps of paying it. When the view is
 * created, OrderPoller is built around this fragment and asked for the order info. Its results
 * come back through the PayInfoView callbacks as steps 0 to 3: order info, password-set check,
 * password verification, and payment status. Each result toggles between infoLayout and stateView.
 * The pay button either submits a face payment directly or, for password payment, runs optional
 * contract signing, then the unify-status request, then verifyPassword. The coupon label reads and
 * updates the host's DiscountView, which is the same object as callback.
 */
package com.garmetro.finance.hebe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.sdk.util.ToastHelper;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.view.state.HebeStateView;

import app.normerix.pay.HebeConstants;
import app.normerix.pay.HebePay;
import app.normerix.pay.ContractInfo;
import hebe.pay.listener.AmountRefreshListener;
import hebe.pay.listener.AutoPayResultRunnable;
import hebe.pay.listener.CancelListener;
import hebe.pay.listener.DiscountView;
import hebe.pay.listener.FailKnowDismissListener;
import hebe.pay.listener.FailKnowListener;
import hebe.pay.listener.PasswordButtonListener;
import hebe.pay.listener.PasswordVerifyCallback;
import hebe.pay.listener.PayInfoCloseListener;
import hebe.pay.listener.PayInfoRefreshListener;
import hebe.pay.listener.PayInfoReloadListener;
import hebe.pay.listener.PayStatusErrorRetryListener;
import hebe.pay.listener.PayInfoRetryListener;
import hebe.pay.listener.CouponInvalidRetryListener;
import app.polling.OrderPoller;
import app.util7.AmountFormatter;
import app.util7.ClickGuard;
import app.util7.ImageLoader;
import app.util7.LogoPrefs;
import app.util7.UrlBuilder;
import app.normerix.pay.view.PayInfoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the close, pay and coupon views, and as the PayInfoView handed
 * to OrderPoller in initPresenter.
 */
public class HebePayInfoFragment extends HebeBaseFragment implements View.OnClickListener, PayInfoView {

    /**
     * Only a result carrying this request code together with RESULT_OK reaches the session-id
     * check in onActivityResult.
     */
    public static final int REQUEST_CODE_PASSWORD = 64;

    /**
     * Every state change below sets this and infoLayout to opposite visibilities, so only one of
     * them is on screen at a time.
     */
    public HebeStateView stateView;

    public ConstraintLayout infoLayout;
    public ImageView logoImageView;
    public TextView titleTextView;
    public TextView amountTextView;
    public TextView originalAmountTextView;
    public TextView orderTextView;
    public TextView discountTextView;
    public TextView payButton;

    // 页面依赖的数据
    public HebePayParams payParams;
    /**
     * Stays null until a step-0 success delivers it, and the pay and coupon clicks do nothing
     * until then.
     */
    public HebeOrderInfo orderInfo;
    /**
     * Assigned in onCreate from callback, so the host's callback object must also implement
     * DiscountView or the cast throws ClassCastException.
     */
    public DiscountView cashierPage;

    /**
     * 订单请求及埋点工具类
     */
    public OrderPoller tracker;

    // 支付成功后延时执行
    public Runnable hideRunnable = new AutoPayResultRunnable(this);

    public static HebePayInfoFragment newInstance() {
        return new HebePayInfoFragment();
    }

    /**
     * Static accessors take a fragment instance, so code holding only the fragment can reach these
     * fields.
     */
    public static OrderPoller getTracker(HebePayInfoFragment fragment) {
        return fragment.tracker;
    }

    /**
     * Gives callers with a fragment reference a way to run the private verifyPassword.
     */
    public static void requestVerifyPassword(HebePayInfoFragment fragment) {
        fragment.verifyPassword();
    }

    public static DiscountView getCashierPage(HebePayInfoFragment fragment) {
        return fragment.cashierPage;
    }

    public static HebeOrderInfo getOrderInfo(HebePayInfoFragment fragment) {
        return fragment.orderInfo;
    }

    @Override
    public void onDestroyHook() {

    }

    /**
     * initViews runs before initPresenter, so every view field is bound before the order request
     * starts and its callbacks touch those views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callback comes from HebeBaseFragment; keeping a typed copy lets the coupon methods call
        // the DiscountView API without casting each time.
        cashierPage = (DiscountView) callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.hebe_fragment_pay_info, container, false);
    }

    private void initPresenter() {
        payParams = HebePay.getInstance().getPayParams();

        tracker = new OrderPoller(this);
        // The order request comes before the exposure event; the request's results arrive later
        // through onUnifySuccess or onUnifyFailed.
        tracker.requestOrderInfo();
        tracker.reportEvent("fin_pay_ddyf_yfpaycard_sw");
    }

    private void initViews(View view) {

        infoLayout = view.findViewById(R.id.info_layout);
        stateView = view.findViewById(R.id.hebe_stateView);

        // 关闭按钮
        View leftImageView = view.findViewById(R.id.left_imageView);
        leftImageView.setOnClickListener(this);

        // 聚合LOGO
        logoImageView = view.findViewById(R.id.logo_imageView);

        // 页面标题
        titleTextView = view.findViewById(R.id.title_textView);

        // 支付金额
        amountTextView = view.findViewById(R.id.amount_textView);

        // 原金额（有优惠时带删除线展示）
        originalAmountTextView = view.findViewById(R.id.original_amount_textView);

        // 订单标题
        orderTextView = view.findViewById(R.id.order_textView);

        // 点击跳转优惠券页面
        discountTextView = view.findViewById(R.id.discount_textView);
        // This listener is cleared again in step 0 when the order has no coupons at all, and
        // reattached when it has some.
        discountTextView.setOnClickListener(this);

        // 支付按钮
        payButton = view.findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        //加载聚合logo
        LogoPrefs logoPreference = LogoPrefs.getInstance(activity);
        // Shows the logo URL cached by an earlier step-0 success, with hebe_logo as both
        // placeholder and error image; step 0 overwrites the cache when the server sends an icon.
        String logo = logoPreference.getLogo();
        ImageLoader.loadImage(activity, logo, logoImageView, R.drawable.hebe_logo,
                R.drawable.hebe_logo);

    }

    /**
     * Rebuilds the pay button text. It uses the selected discount's real amount unless nothing is
     * selected or the "no discount" entry (type 1) is selected, in which case it uses the order's
     * actual amount. Any exception, such as orderInfo still being null, is printed and leaves the
     * button text unchanged.
     */
    private void refreshAmount() {

        HebeOrderInfo.Discount selectedDiscount = callback.getSelectedDiscount();

        String fullAmount = null;
        try {
            // 用户是否选中优惠
            if (selectedDiscount != null && selectedDiscount.type != 1) {
                // 被选中
                fullAmount =
                        AmountFormatter.formatWithSeparators((int) selectedDiscount.getRealAmount());
            } else {
                // 未选中优惠：使用订单金额
                fullAmount =
                        AmountFormatter.formatWithSeparators(orderInfo.getActualAmount());
            }

            // 使用SpannableStringBuilder进行拼接
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullAmount);
            // The unit goes after the number, so the spans below split at fullAmount.length(). For
            // example, with a five-character amount and a one-character unit, characters 0 to 5
            // get 36dp and 5 to 6 get 12dp.
            ssb.append(getResources().getString(R.string.hebe_unit));

            // 改变总金额的字号（第一段）
            ssb.setSpan(new AbsoluteSizeSpan(36, true), 0, fullAmount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 改变总金额的字号（第二段）
            ssb.setSpan(new AbsoluteSizeSpan(12, true), fullAmount.length(), ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 格式化支付按钮的文案
            String payText = getResources().getString(R.string.hebe_pay_btn, fullAmount);
            payButton.setText(payText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示支付金额
     *
     * @param amount 金额（单位：分）
     */
    private void showOriginalAmount(long amount) {

        try {

            // 格式化金额字符串
            String originalAmount = AmountFormatter.formatWithSeparators((int) amount);

            // 使用SpannableStringBuilder进行拼接
            SpannableStringBuilder ssb = new SpannableStringBuilder(originalAmount);
            ssb.append(getResources().getString(R.string.hebe_unit));

            // 改变总金额的字号（第一段）
            ssb.setSpan(new AbsoluteSizeSpan(36, true), 0, originalAmount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 改变总金额的字号（第二段）
            ssb.setSpan(new AbsoluteSizeSpan(12, true), originalAmount.length(), ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置金额
            amountTextView.setText(ssb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 简易改变实际需要支付的金额
     *
     * @param actualAmount 实际需要支付的金额的新金额（对于不带价格的优惠券，应该传入“0”）
     */
    private void updateActualAmount(long actualAmount) {
        // Zero means no discount: the struck-through line is hidden and the order's actual amount
        // is shown. Any other value becomes the main amount and the order amount appears struck
        // through beside it. For example, 1500 on an order of 2000 shows 1500 large and 2000
        // crossed out.
        if (actualAmount == 0L) {
            // 隐藏原金额
            originalAmountTextView.setVisibility(View.GONE);
            // 不使用任何优惠券，直接使用订单金额
            showOriginalAmount(orderInfo.getActualAmount());
        } else {
            // 展示新价格
            originalAmountTextView.setVisibility(View.VISIBLE);
            // 更新优惠后的金额详情
            showOriginalAmount(actualAmount);
            // 显示原金额
            try {
                // The strike-through flag is only ever OR'd in and never removed; hiding the view
                // is what makes it go away in the zero case.
                originalAmountTextView.setText(activity.getResources()
                        .getString(R.string.hebe_actual_amount_, AmountFormatter
                                .formatWithSeparators((int) orderInfo.getActualAmount())));
                // 为原金额设置删除线
                originalAmountTextView
                        .setPaintFlags(originalAmountTextView.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // 防止Activity闪退
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.left_imageView) {
            // 关闭支付
            // 下滑退出动画
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);

            // BI埋点
            if (activity.getResources().getString(R.string.hebe_set_pwd)
                    .equals(stateView.getDesTvContent())) {
                tracker.reportEvent("fin_pay_ddyf_yfpaycard_no_psw_close_ck");
            } else if (activity.getResources().getString(R.string.hebe_pay_pwd_verify_failure)
                    .equals(stateView.getDesTvContent())) {
                tracker.reportEvent("fin_pay_ddyf_yfpaycard_fail_close_ck");
            } else {
                tracker.reportEvent("fin_pay_ddyf_yfpaycard_close_ck");
            }

            // 关闭当前页
            activity.finish();

            // 终止支付过程
            HebePay.getInstance().abort();
        } else if (id == R.id.pay_button) {

            // 防重复点击
            if (ClickGuard.isDoubleClick(activity)) {
                return;
            }

            // Both are needed by the submit paths below; orderInfo is null until step 0 succeeds,
            // so an early tap is ignored.
            if (callback == null || orderInfo == null) {
                return;
            }
            tracker.reportEvent("fin_pay_ddyf_yfpaycard_pay_ck");
            // 获取用户选择的支付方式
            byte payType = callback.getPayType();
            // With PAY_TYPE_FACE, the payment is submitted directly with the order amounts and the
            // selected discount. With PAY_TYPE_PASSWORD, contract signing is optional and
            // requestUnifyStatus runs afterwards. Any other value does nothing.
            if (payType == HebeConstants.PAY_TYPE_FACE) {
                // 提交支付
                HebeOrderInfo.Discount discountInfo = callback.getSelectedDiscount();
                tracker.submitPayment(orderInfo.getAmount(),
                        orderInfo.getActualAmount(), HebeConstants.PAY_TYPE_FACE,
                        discountInfo);
            } else if (payType == HebeConstants.PAY_TYPE_PASSWORD) {
                if (payParams == null) {
                    return;
                }
                // Contract info arrives as a JSON string. Signing starts only when it parses to an
                // object with both contractId and notifyUrl non-empty; otherwise the flow goes
                // straight to requestUnifyStatus. Malformed JSON makes Gson throw, and nothing
                // here catches it.
                if (!TextUtils.isEmpty(payParams.getContractInfo())) {
                    HebePayParams.ContractInfo contractInfo =
                            new Gson()
                                    .fromJson(payParams.getContractInfo(),
                                            HebePayParams.ContractInfo.class);
                    if (contractInfo != null && !TextUtils.isEmpty(contractInfo.contractId)
                            && !TextUtils.isEmpty(contractInfo.notifyUrl)) {
                        ContractInfo.ContractParams params = new ContractInfo.ContractParams(
                                payParams.getToken(), contractInfo.contractId,
                                contractInfo.notifyUrl, "1");
                        // All three outcomes reset the sign state first. Signing and signing with
                        // a URL both continue to requestUnifyStatus, while cancel stops and leaves
                        // the info view as it was.
                        HebePay.getInstance().startContract(activity, params.toContractInfo(),
                                new IHebeCallBack.SignCallBack() {
                                    @Override
                                    public void onSign() {
                                        HebePay.getInstance().resetSignState();
                                        // 发起密码校验
                                        tracker.requestUnifyStatus();
                                    }

                                    @Override
                                    public void onCancel() {
                                        HebePay.getInstance().resetSignState();
                                    }

                                    @Override
                                    public void onSignWithUrl(String s) {
                                        HebePay.getInstance().resetSignState();
                                        // 签约失败
                                        tracker.requestUnifyStatus();
                                    }
                                });
                    } else {
                        tracker.requestUnifyStatus();
                    }
                } else {
                    tracker.requestUnifyStatus();
                }
            }
        } else if (id == R.id.discount_textView) {
            // 进入优惠券列表页，不做网络耗时操作
            if (callback != null && orderInfo != null) {

                cashierPage.clearSelection();

                tracker.reportEvent("fin_pay_ddyf_yfpaycard_coupon_ck");
            }
        }
    }

    /**
     * An empty or missing session id ends in the error string, and a present one starts
     * verifyPassword. The session id value itself is not passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PASSWORD
                && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            final String sessionId = data.getStringExtra(HebeConstants.KEY_PASSWORD_SESSION_ID);
            if (TextUtils.isEmpty(sessionId)) {
                ToastHelper.j(
                        activity, activity.getResources().getString(R.string.hebe_set_pwd_error));
            } else {
                verifyPassword();
            }
        }
    }

    /**
     * Branches on the step number. Step 0 fills the page from order info, step 1 checks whether a
     * password is set, step 2 queries payment status, and step 3 shows the final result. Any other
     * step is ignored.
     */
    @Override
    public void onUnifySuccess(@NonNull HebeUnifyResponse response, int step) {
        if (step == 0) {

            // 初始化金额、页面元素等
            infoLayout.setVisibility(View.VISIBLE);
            // The info view is shown before the null check, so a response without data leaves the
            // layout showing its defaults.
            stateView.setVisibility(View.GONE);

            // 解析页面金额等数据
            orderInfo = (HebeOrderInfo) response.data;
            if (orderInfo == null) {
                return;
            }
            // 更新标题
            if (!TextUtils.isEmpty(orderInfo.getSdkTitle())) {
                titleTextView.setText(orderInfo.getSdkTitle());
            }

            // 更新聚合logo
            if (!TextUtils.isEmpty(orderInfo.getSdkIcon())) {
                // Caches the server icon so the next initViews shows it before the order request
                // finishes.
                LogoPrefs logoPreference = LogoPrefs.getInstance(activity);
                logoPreference.setLogo(orderInfo.getSdkIcon());
                ImageLoader.loadImage(activity, orderInfo.getSdkIcon(),
                        logoImageView, R.drawable.hebe_logo, R.drawable.hebe_logo);
            }

            // 更新订单标题
            orderTextView.setText(orderInfo.getOrderTitle());

            // 更新默认选中优惠券
            final List<HebeOrderInfo.Discount> availableDiscounts =
                    orderInfo.getAvailableCouponList();
            final List<HebeOrderInfo.Discount> invalidDiscounts =
                    orderInfo.getDisableCouponList();
            // Reported as have_coupon: 1 when usable coupons exist, 2 when there are none of
            // either kind, and 3 (left unchanged) when only invalid coupons exist.
            int hasCoupon = 3;
            if (
                    (availableDiscounts != null && availableDiscounts.size() != 0) || (invalidDiscounts != null
                            && invalidDiscounts.size() != 0)
            ) {
                // Reattached because the no-coupon branch below sets this listener to null.
                discountTextView.setOnClickListener(this);
                // 存在可用或者不可用的优惠券
                // 使用第一张可用优惠券更新UI
                if (availableDiscounts != null && availableDiscounts.size() != 0) {
                    // The first available coupon becomes the default: it is passed to
                    // DiscountView, priced in with updateActualAmount, and flagged as best and
                    // selected.
                    cashierPage.setDiscounts(availableDiscounts);
                    cashierPage.updateDiscount(availableDiscounts.get(0));
                    // 更新实际支付金额
                    updateActualAmount(availableDiscounts.get(0).getRealAmount());
                    // 设置最优优惠券默认选中
                    availableDiscounts.get(0).isBest = true;
                    availableDiscounts.get(0).isSelect = true;

                    // 记录可用优惠券数量
                    orderInfo.availableCouponCnt = availableDiscounts.size();
                    // 更新最优优惠券标签文本
                    discountTextView.setText(availableDiscounts.get(0).getCashierDisplayText());
                    discountTextView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.hebe_discount_best_icon, 0,
                            R.drawable.hebe_more_icon_coupon, 0);
                    discountTextView.setCompoundDrawablePadding(activity.getResources()
                            .getDimensionPixelSize(R.dimen.hebe_drawable_padding));
                    discountTextView.setTextColor(Color.parseColor("#FC9153"));
                    hasCoupon = 1;
                    // The type-1 entry is the "no discount" choice that refreshAmount and
                    // refreshDiscount recognise; it is only added when usable coupons exist.
                    final HebeOrderInfo.Discount disableDiscount = new HebeOrderInfo.Discount();
                    // 增加一项“不使用优惠”的默认选项
                    disableDiscount.type = 1;
                    cashierPage.addDiscount(disableDiscount);
                    // 添加不可用卡券，进入优惠券列表可查看
                    if (invalidDiscounts != null && invalidDiscounts.size() != 0) {
                        cashierPage.setDiscounts(invalidDiscounts);
                    }
                } else {
                    // 更新UI
                    discountTextView.setText(activity.getString(R.string.hebe_no_available_coupon));
                    discountTextView.setTextColor(Color.parseColor("#333333"));
                    discountTextView
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.hebe_more_icon_coupon,
                                    0);
                    discountTextView.setCompoundDrawablePadding(activity.getResources()
                            .getDimensionPixelSize(R.dimen.hebe_drawable_padding));
                    // Only invalid coupons exist, so the list shows them while the amount stays at
                    // the order price.
                    cashierPage.setDiscounts(invalidDiscounts);
                    // 全部为不可用优惠券，按订单金额展示
                    updateActualAmount(0L);
                }
            } else {
                //不存在可用或不可用优惠券
                discountTextView.setTextColor(Color.parseColor("#929292"));
                discountTextView.setText(activity.getString(R.string.hebe_no_coupon));
                discountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // With no coupons at all, the label becomes plain text and stops responding to
                // clicks.
                discountTextView.setOnClickListener(null);
                updateActualAmount(0L);
                hasCoupon = 2;
            }
            Map<String, Object> cidPayParams = new HashMap<>();
            cidPayParams.put("have_coupon", hasCoupon);
            tracker.reportEvent("fin_pay_ddyf_yfpaycard_coupon_sw", cidPayParams);

            // 刷新金额
            refreshAmount();

            // 更新支付轮询时间配置
            HebeConstants.RETRY_COUNT = orderInfo.getPollingTimes();
            HebeConstants.RETRY_INTERVAL_MS = orderInfo.getPollingInterval() * 1000;
        } else if (step == 1) {
            // 检查用户是否设置过支付密码
            if (response.errorCode == 0) {
                // 用户已经设置过密码，触发密码校验
                verifyPassword();
            } else {
                // 引导用户前去设置密码
                tracker.reportEvent("fin_pay_ddyf_yfpaycard_no_psw_sw");
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState(HebeStateView.STATE_PAY_KNOWN,
                        activity.getResources().getString(R.string.hebe_set_pwd),
                        new PasswordButtonListener(this));
            }
        } else if (step == 2) {
            // 密码验证成功，查询支付结果
            tracker.queryPayStatus();
        } else if (step == 3) {
            infoLayout.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            // 根据支付结果更新页面
            final HebePayResult result = (HebePayResult) response.data;
            if ("SUCCESS".equals(result.getPayResultEnum())) {
                stateView.showState(HebeStateView.STATE_SUCCESS, "", null);
                stateView.postDelayed(hideRunnable, 2000L);

                try {
                    // A non-zero discount adds a second line with the discount amount; otherwise
                    // that line is passed as an empty string.
                    if (result.getDiscountAmount() != 0L) {
                        stateView.showPaidInfo(activity.getResources()
                                        .getString(R.string.hebe_actual_amount_, AmountFormatter
                                                .formatWithSeparators((int) result.getActualAmount())),
                                activity.getResources()
                                        .getString(R.string.hebe_actual_amount_result,
                                                AmountFormatter.formatWithSeparators((int) result
                                                        .getDiscountAmount())));
                    } else {
                        stateView.showPaidInfo(activity.getResources()
                                        .getString(R.string.hebe_actual_amount_, AmountFormatter
                                                .formatWithSeparators((int) result.getActualAmount())),
                                "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tracker.reportEvent("fin_pay_ddyf_yfpaycard_paysuc_sw");
            } else if ("FAIL".equals(result.getPayResultEnum())) {
                tracker.reportEvent("fin_pay_ddyf_yfpaycard_payfail_sw");
                stateView.showState(HebeStateView.STATE_PAY_KNOWN, activity.getResources()
                        .getString(R.string.hebe_pay_result_failure), new FailKnowListener(this));
            }
        }
    }

    /**
     * Hides the info view before branching. Step 1 restores it after its message, so a failed
     * password check leaves the user on the order info. Any step other than 0 to 3 leaves
     * stateView showing whatever it had.
     */
    @Override
    public void onUnifyFailed(@NonNull HebeUnifyResponse response, int step) {

        // 更新UI
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        final String errorMsg = response.errorMsg;
        if (step == 0) {
            stateView.showState(HebeStateView.STATE_ERROR, errorMsg, new PayInfoCloseListener(this));
            return;
        } else if (step == 1) {
            ToastHelper.j(
                    activity, activity.getResources().getString(R.string.hebe_is_set_pwd_tip));
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            return;
        } else if (step == 2) {
            // 使用支付密码验证失败
            Map<String, Object> param = new HashMap<>();
            // The raw error code goes into the event as fail_reason.
            param.put("fail_reason", response.errorCode);
            tracker.reportEvent("fin_pay_ddyf_yfpaycard_payfail_sw", param);
            stateView.showState(HebeStateView.STATE_PAY_KNOWN,
                    activity.getResources().getString(R.string.hebe_pay_result_failure),
                    new FailKnowDismissListener(this));
            return;
        } else if (step == 3) {
            // 查询订单支付状态失败
            if (response.errorCode == 37003) {
                // 优惠券已失效
                stateView.showErrorWithActions(
                        activity.getResources().getString(R.string.hebe_coupon_invalid),
                        activity.getResources().getString(R.string.hebe_cancel),
                        new CancelListener(this),
                        activity.getResources().getString(R.string.hebe_again_pay),
                        new CouponInvalidRetryListener(this));
            } else {
                // 根据返回信息更新UI
                stateView.showState(HebeStateView.STATE_ERROR, errorMsg,
                        new PayStatusErrorRetryListener(this));
            }
        }
    }

    /**
     * Codes 0, 2 and 3 all show the network error state, each with its own retry listener. Code 1
     * goes back to the info view. Any other code leaves stateView visible with its previous
     * content.
     */
    @Override
    public void onSignFailed(final int errorCode) {
        // 更新UI
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        if (errorCode == 0) {
            stateView.showState(HebeStateView.STATE_NETWORK_ERROR, "",
                    new PayInfoRetryListener(this));
        } else if (errorCode == 1) {
            ToastHelper.j(
                    activity, activity.getResources().getString(R.string.hebe_is_set_pwd_tip));
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            return;
        } else if (errorCode == 2) {
            stateView.showState(HebeStateView.STATE_NETWORK_ERROR, "",
                    new AmountRefreshListener(this));
        } else if (errorCode == 3) {
            stateView.showState(HebeStateView.STATE_NETWORK_ERROR, "",
                    new PayInfoReloadListener(this));
        }
    }

    /**
     * Shows the timeout message with a refresh listener as the only way forward from this state.
     */
    @Override
    public void onPayTimeout() {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.showState(HebeStateView.STATE_ERROR,
                getResources().getString(R.string.hebe_pay_timeout),
                new PayInfoRefreshListener(this));
    }

    /**
     * Re-renders the coupon label, icons and amounts after the selection changes. It needs a
     * non-null selected discount and orderInfo, because neither is checked here.
     */
    public void refreshDiscount() {

        // 根据优惠券信息刷新页面金额、切换优惠券等
        refreshAmount();

        HebeOrderInfo.Discount discount = callback.getSelectedDiscount();
        // For the "no discount" entry, the label shows the usable-coupon count saved in step 0,
        // and the amount falls back to the order price.
        if (1 == discount.type) {

            // 用户未选中任何优惠券
            String couponDisplayText;
            couponDisplayText = activity.getResources()
                    .getString(R.string.hebe_promotion_availabe,
                            orderInfo.availableCouponCnt);
            discountTextView.setText(couponDisplayText);
            discountTextView.setTextColor(Color.parseColor("#FC9153"));
            discountTextView
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hebe_more_icon_coupon,
                            0);
            discountTextView.setCompoundDrawablePadding(
                    activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
            // 不使用任何优惠券
            updateActualAmount(0L);
        } else {
            discountTextView.setText(discount.getCashierDisplayText());
            discountTextView.setTextColor(Color.parseColor("#FC9153"));

            // Only the entry that step 0 flagged as best gets the leading best icon; every other
            // coupon shows just the trailing arrow.
            if (discount.isBest) {
                discountTextView
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.hebe_discount_best_icon,
                                0, R.drawable.hebe_more_icon_coupon, 0);
                discountTextView.setCompoundDrawablePadding(
                        activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
            } else {
                discountTextView
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hebe_more_icon_coupon,
                                0);
                discountTextView.setCompoundDrawablePadding(
                        activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
            }
            // A coupon whose real amount is 0 takes the same no-discount path inside
            // updateActualAmount.
            updateActualAmount(discount.getRealAmount());
        }
    }

    @Override
    public void showLoading(int mode) {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        // Mode 0 shows the loading text; any other mode shows the paying text.
        String message = mode == 0
                ? getResources().getString(R.string.hebe_loading_)
                : getResources().getString(R.string.hebe_paying);
        stateView.showState(HebeStateView.STATE_LOADING, message, null);
    }

    /**
     * Opens the SDK's native password page for an online payment, using the token from payParams,
     * which must already be set. The outcome goes to a PasswordVerifyCallback built around this
     * fragment.
     */
    private void verifyPassword() {
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        // 当前是否是联网支付，传true
        params.isOnline = true;
        // 当前支付的场景，传0
        params.usageScene = 0;
        // 校验密码token
        params.token = payParams.getToken();
        // 透传参数
        params.extInfo = UrlBuilder.buildExtInfo();

        DidipayPageSDK.verifyPwdNativeWithParams(
                activity, params,
                new PasswordVerifyCallback(this)
        );
    }
}
