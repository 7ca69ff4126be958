/*
 * Shows the order detail screen of the cashier and turns the results that a PaymentPoller reports
 * back through the PaymentView callbacks into screen states. onViewCreated binds the views, then
 * creates the poller and requests the order. handlePayResult branches on apiType: 0 renders order
 * info, 1 hands prepay security info to the listener, 2 starts polling, and any other value is
 * read as the final pay result. handleUnifyResult shows an error state with a retry or exit click
 * listener. The layout swaps visibility between infoLayout and stateView, and the last chosen
 * wallet id is kept in DcepPreferences under "dcep_last_pay_wallet_id", written on each pay click,
 * read when methods are selected and removed in onDestroy.
 */
package com.garmetro.finance.dcep.fragment;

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

import com.didi.raven.RavenSdk;
import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.view.state.DcepStateView;

import app.valdavel.config.DcepSettings;
import dcep.pay.cashier.DcepPayClient;
import app.valdavel.listener.BackExitClickListener;
import app.valdavel.listener.CancelExitClickListener;
import app.valdavel.listener.CloseExitClickListener;
import app.valdavel.listener.FailExitClickListener;
import app.valdavel.listener.FinishPayRunnable;
import app.valdavel.listener.KnownFailClickListener;
import app.valdavel.listener.PayMethodBindClickListener;
import app.valdavel.listener.PayMethodBindRetryClickListener;
import app.valdavel.listener.PayMethodSubmitClickListener;
import app.valdavel.listener.PayMethodSubmitRetryClickListener;
import app.valdavel.listener.RefreshRetryClickListener;
import app.valdavel.listener.RefreshClickListener;
import app.valdavel.listener.ResumeClickListener;
import app.valdavel.listener.RetryClickListener;
import app.valdavel.listener.RetryPayClickListener;
import app.valdavel.payment.PaymentPoller;
import dcep.support.AmountFormatter;
import dcep.support.DcepEventTracker;
import dcep.support.DcepImageLoader;
import dcep.support.DcepLogger;
import dcep.support.DcepPreferences;
import dcep.support.ClickThrottle;
import app.valdavel.pay.sdk.view.PaymentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcepPayInfoFragment extends DcepBaseFragment
        implements View.OnClickListener, PaymentView {
    public TextView amountView;
    public TextView orderView;
    public TextView payMethodView;
    public ImageView iconView;
    public ImageView logoView;
    public TextView payButton;
    public DcepStateView stateView;
    public ConstraintLayout infoLayout;

    /**
     * Currently chosen pay method; a pay click does nothing while it is null, and its wallet and
     * bank codes feed requestPay, requestPrepay and the security info callback.
     */
    public DcepOrderInfo.PayMethod selectedPayMethod;
    /**
     * Set only when a saved wallet id matches an enabled method; once non-empty, selectPayMethod
     * shows that match instead of the default method.
     */
    public String selectedWalletId;

    public PaymentPoller presenter;
    /**
     * Posted on stateView two seconds after a success state and removed in onDetach, so it cannot
     * run after the fragment has left its activity.
     */
    public Runnable dismissRunnable = new FinishPayRunnable(this);

    public static DcepPayInfoFragment newInstance() {
        return new DcepPayInfoFragment();
    }

    private String getChannelId() {
        return DcepPayClient.getInstance().getChannelId();
    }

    private String getTrackingId() {
        return DcepPayClient.getInstance().getOrderNo();
    }

    private void initPresenter() {
        presenter = new PaymentPoller(this);
        presenter.requestOrder();
        presenter.trackError(listener, "fin_pay_dcep_detail_sw", getTrackingId());
    }

    private void loadLogo() {
        String logoUrl = DcepPreferences.getInstance(activity).getLogo();
        DcepImageLoader.loadImageWithPlaceholder(getContext(), logoUrl, logoView, R.mipmap.dcep_logo);
    }

    /**
     * Static accessors let code holding only a fragment reference read the private channel id,
     * order number and poller.
     */
    public static String getChannelIdOf(DcepPayInfoFragment fragment) {
        return fragment.getChannelId();
    }

    public static String getTrackingIdOf(DcepPayInfoFragment fragment) {
        return fragment.getTrackingId();
    }

    public static PaymentPoller getPresenterOf(DcepPayInfoFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Returns false when the list is null or empty or no method has status 1; the caller then
     * shows the no-wallet state.
     */
    private boolean selectPayMethod(List<DcepOrderInfo.PayMethod> payMethods) {
        if (null == payMethods || 0 == payMethods.size()) {
            return false;
        }

        // An empty default means no saved wallet, so only a defaultSelected method can be picked.
        String lastSelectedWalletId = DcepPreferences.getInstance(getContext()).getString("dcep_last_pay_wallet_id", "");

        List<DcepOrderInfo.PayMethod> filteredPayMethods = new ArrayList<>();
        for (DcepOrderInfo.PayMethod payMethod : payMethods) {
            if (1 == payMethod.status) {
                // Every enabled method whose bindedWalletId equals the saved id is taken, so the
                // last such match in list order wins. Example: saved "w1" with enabled methods
                // A(w1) and B(w2, default) selects A.
                if (!TextUtils.isEmpty(lastSelectedWalletId) && lastSelectedWalletId.equals(payMethod.bindedWalletId)) {
                    selectedWalletId = lastSelectedWalletId;
                    selectedPayMethod = payMethod;
                }

                filteredPayMethods.add(payMethod);
            }
        }

        if (0 == filteredPayMethods.size()) {
            return false;
        }

        // The activity keeps only the enabled methods, which is the list DcepPayMethodFragment
        // hands to its adapter.
        activity.payMethods = filteredPayMethods;

        if (TextUtils.isEmpty(selectedWalletId)) {
            // Without a saved match the first enabled method with defaultSelected 1 is shown; if
            // none has it, selectedPayMethod keeps its previous value. With saved "" and methods
            // A(w1), B(w2, default), B is shown.
            for (DcepOrderInfo.PayMethod method : filteredPayMethods) {
                if (1 == method.defaultSelected) {
                    selectedPayMethod = method;
                    showPayMethod(selectedPayMethod);
                    break;
                }
            }
        } else {
            showPayMethod(selectedPayMethod);
        }

        return true;
    }

    public PaymentPoller getPresenter() {
        return presenter;
    }

    @Override
    public void showPaying(int retryCount) {
        // Returns without change when the views are not bound yet.
        if (infoLayout == null || stateView == null) {
            return;
        }

        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        String msg;

        // A retryCount of exactly 3 shows the paying text; every other count shows the loading
        // text.
        if (3 == retryCount) {
            msg = getResources().getString(R.string.dcep_paying);
        } else {
            msg = getResources().getString(R.string.dcep_loading_);
        }

        stateView.showState(DcepStateView.STATE_LOADING, msg, null);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the activity is gone or finishing.
        if (null == activity || activity.isFinishing()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.left_imageView) {
            // Back icon: finishes the activity, reports onCancel to the task callback if one is
            // set, plays the bottom exit animation and passes the close event to trackError.
            activity.finish();
            DcepTask.CallBack callBack = DcepTask.getInstance().getCallback();
            if (null != callBack) {
                callBack.onCancel();
            }
            activity.overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
            presenter.trackError(listener, "fin_pay_dcep_detail_close_ck", getTrackingId());
        } else if (id == R.id.pay_method_textView) {
            if (null != listener) {
                // A tap on the pay method row passes the current wallet id to listener.onError.
                listener.onError(selectedWalletId);
            }
            presenter.trackError(listener, "fin_pay_dcep_detail_payment_ck", getTrackingId());
        } else if (id == R.id.pay_button) {
            if (null == selectedPayMethod) {
                return;
            }
            // The tag is set to 0 in bindViews and to 0 or 1 from securityType in handlePayResult.
            // Tag 0 calls requestPay and tag 1 requestPrepay, whose security info opens the code
            // check; every pay click also saves the wallet id and tracks the event.
            Object tag = v.getTag();

            // Only an Integer tag is handled; any other tag ends the click without a request.
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }

            if ((Integer) tag == 0) {
                presenter.requestPay(selectedPayMethod.bindedWalletId, selectedPayMethod.payerBankCode, selectedPayMethod.bankCode);
            } else {
                presenter.requestPrepay(selectedPayMethod.bindedWalletId, selectedPayMethod.payerBankCode, selectedPayMethod.bankCode);
            }

            DcepPreferences preferences = DcepPreferences.getInstance(getContext());
            // The wallet id is saved before the result arrives, so a reload of the order during
            // this fragment's lifetime reselects the same method.
            preferences.putString("dcep_last_pay_wallet_id", selectedPayMethod == null ? "" : selectedPayMethod.bindedWalletId);
            presenter.trackError(listener, "fin_pay_dcep_detail_pay_ck", getTrackingId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dcep_fragment_pay_info, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The saved wallet id lives only as long as this fragment; a new instance falls back to
        // the defaultSelected method.
        DcepPreferences preferences = DcepPreferences.getInstance(getContext());
        preferences.removeKey("dcep_last_pay_wallet_id");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Teardown order: drop the pending dismiss, stop polling, then destroy the shared
        // DcepTask.
        stateView.removeCallbacks(dismissRunnable);
        presenter.cancelPoll();
        DcepTask.getInstance().destroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        DcepLogger.logFormatted("onSaveInstanceState");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the poller starts, because its callbacks write into these
        // fields.
        bindViews(view);
        initPresenter();
    }

    @Override
    public void showPayTimeout() {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        presenter.trackError(listener, "fin_pay_dcep_paytimeout_sw", getTrackingId());
        // The retry listener receives this fragment so it can reach the poller and restart the
        // flow.
        stateView.showState(DcepStateView.STATE_ERROR, getResources().getString(R.string.dcep_pay_timeout), new RetryClickListener(this));
    }

    @Override
    public void onResultWaiting() {
        presenter.trackError(listener, "fin_pay_dcep_resultwait_sw", getTrackingId());
    }

    private void bindViews(View view) {
        view.findViewById(R.id.left_imageView).setOnClickListener(this);
        logoView = view.findViewById(R.id.logo_imageView);
        infoLayout = view.findViewById(R.id.info_layout);
        stateView = view.findViewById(R.id.dcep_stateView);
        amountView = view.findViewById(R.id.amount_textView);
        orderView = view.findViewById(R.id.order_textView);
        payMethodView = view.findViewById(R.id.pay_method_textView);
        payMethodView.setOnClickListener(this);
        iconView = view.findViewById(R.id.icon_imageView);
        payButton = view.findViewById(R.id.pay_button);
        // Tag 0 is the starting mode; handlePayResult may change it to 1 after the order loads.
        payButton.setTag(0);
        payButton.setOnClickListener(this);
        loadLogo();
    }

    /**
     * Maps apiType to the failure event id using the same 0, 1, 2 and other split as
     * handleUnifyResult, and passes errmsg and errno along.
     */
    private void reportFailure(int apiType, int errno, String errmsg) {
        if (apiType == 0) {
            presenter.trackError(listener, "tech_pay_dcep_detail_fail", getTrackingId(), errmsg, errno);
        } else if (apiType == 1) {
            presenter.trackError(listener, "fin_prepay_dcep_result_fail_sw", getTrackingId(), errmsg, errno);
        } else if (apiType == 2) {
            presenter.trackError(listener, "tech_pay_dcep_result_fail", getTrackingId(), errmsg, errno);
        } else {
            presenter.trackError(listener, "fin_pay_dcep_paytimeout_sw", getTrackingId(), errmsg, errno);
        }
    }
    @Override
    public void showPasswordPrompt(int for_pay) {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        if (0 == for_pay) {
            stateView.showState(DcepStateView.STATE_NETWORK_ERROR, "", new RefreshClickListener(this));
        } else if (1 == for_pay) {
            stateView.showState(DcepStateView.STATE_NETWORK_ERROR, "", new PayMethodBindClickListener(this));
        } else if (2 == for_pay) {
            stateView.showState(DcepStateView.STATE_NETWORK_ERROR, "", new PayMethodSubmitClickListener(this));
        }
        else {
            stateView.showState(DcepStateView.STATE_NETWORK_ERROR, "", new ResumeClickListener(this));
        }
    }

    /**
     * Sends one attribute map (channel_id, order_no, response_body) to DcepEventTracker and to
     * RavenSdk under a fixed id.
     */
    public void trackEvent(String channelId, String eventId, String orderNo, String res) {
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("channel_id", channelId);
        eventInfo.put("order_no", orderNo);
        eventInfo.put("response_body", res);
        DcepEventTracker.trackEventWithAttrs(eventId, eventInfo);
        RavenSdk.getInstance().trackEvent("1156", eventId, eventInfo);
    }

    @Override
    public void handleUnifyResult(Object object, final int apiType) {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        DcepUnifyResponse dcepUnifyResponse = (DcepUnifyResponse)object;
        int errno = dcepUnifyResponse.errorCode;
        String errmsg = dcepUnifyResponse.errorMsg;
        // 4000,4299 放行重试
        if (errno >= 4000 && errno <= 4299) {
            if (apiType == 0) {
                stateView.showState(DcepStateView.STATE_ERROR, errmsg, new RefreshRetryClickListener(this));
            }
            else if (apiType == 1) {
                stateView.showState(DcepStateView.STATE_ERROR, errmsg, new PayMethodBindRetryClickListener(this));
            }
            else if (apiType == 2) {
                stateView.showState(DcepStateView.STATE_ERROR, errmsg, new PayMethodSubmitRetryClickListener(this));
            }
            else {
                stateView.showState(DcepStateView.STATE_ERROR, errmsg, new RetryPayClickListener(this));
            }
        } else {
            stateView.showState(DcepStateView.STATE_PAY_KNOWN, errmsg, new FailExitClickListener(this, apiType));
        }
        // Tracking runs after either branch, so every unify error is reported once.
        reportFailure(apiType, errno, errmsg);
    }

    @Override
    public void handlePayResult(Object object, int apiType) {
        if (0 == apiType) {
            DcepOrderInfo orderInfo = (DcepOrderInfo) object;

            if (null == orderInfo) {
                return;
            }

            DcepOrderInfo.Title title = orderInfo.title;
            // A non-empty icon is saved so that loadLogo shows it on the next bind; an empty or
            // missing icon leaves the saved logo as it was.
            if (title != null && !TextUtils.isEmpty(title.icon)) {
                DcepPreferences preferences = DcepPreferences.getInstance(activity);
                preferences.saveLogo(title.icon);
            }

            // The logo is reloaded with an empty url when title is null, so the placeholder shows.
            String logoUrl = title == null ? "" : title.icon;
            DcepImageLoader.loadImageWithPlaceholder(getContext(), logoUrl, logoView, R.mipmap.dcep_logo);

            DcepOrderInfo.OrderInfoBean detail = orderInfo.orderInfo;

            if (null == detail) {
                return;
            }

            int statusCode = detail.orderStatus;
            // orderStatus 1 is treated as already paid, 2 as failed, 0 or 3 as payable, and
            // anything else as an unknown error.
            if (1 == statusCode) {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState(DcepStateView.STATE_SUCCESS, "", null);
                stateView.postDelayed(dismissRunnable, 2000);
            } else if (2 == statusCode) {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState(DcepStateView.STATE_PAY_KNOWN, getResources().getString(R.string.dcep_pay_failure), new CancelExitClickListener(this));
            }
            else if (0 == statusCode || 3 == statusCode) {
                if (!selectPayMethod(orderInfo.payMethodList)) {
                    infoLayout.setVisibility(View.GONE);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.showState(DcepStateView.STATE_PAY_KNOWN, getResources().getString(R.string.dcep_no_wallet), new CloseExitClickListener(this));
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    stateView.setVisibility(View.GONE);

                    // merchantStatus 0 disables paying; only the enabled branch reads the polling
                    // settings.
                    if (0 == orderInfo.merchantStatus) {
                        payButton.setEnabled(false);
                        payButton.setBackgroundResource(R.drawable.dcep_pay_disable_bg);
                    }
                    else {
                        payButton.setEnabled(true);
                        payButton.setBackgroundResource(R.drawable.dcep_pay_bg);
                        try {
                            // The order overrides the global retry count and poll interval; if
                            // either number fails to parse, the previous values stay (the count
                            // may already be set when the interval fails).
                            DcepSettings.RETRY_COUNT = Integer.parseInt(orderInfo.pollingTimes);
                            DcepSettings.POLL_INTERVAL_MS = Integer.parseInt(orderInfo.pollingInterval);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // Any exception in this block stops the rest of it, so the subject and pay
                    // button text may stay as they were.
                    try {
                        String formatted = AmountFormatter.formatAmount(Integer.valueOf(detail.amount));
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(formatted);
                        spanBuilder.append(getResources().getString(R.string.dcep_unit));
                        // The second argument true makes the sizes density-independent pixels.
                        // Example: a formatted amount of length 5 gets the 45 span over 0 to 5 and
                        // the unit gets the 12 span from 5 to the end.
                        AbsoluteSizeSpan amountSpan = new AbsoluteSizeSpan(45, true);
                        AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(12, true);
                        spanBuilder.setSpan(amountSpan, 0, formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanBuilder.setSpan(unitSpan, formatted.length(), spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        amountView.setText(spanBuilder);

                        if (!TextUtils.isEmpty(detail.subject)) {
                            orderView.setText(detail.subject);
                        }

                        // securityType 0 keeps the direct requestPay path with the no-password
                        // label; any other value switches to requestPrepay and shows the amount on
                        // the button.
                        if (0 == detail.securityType) {
                            payButton.setTag(0);
                            payButton.setText(getResources().getString(R.string.dcep_no_pwd_pay));
                        } else {
                            payButton.setTag(1);
                            // Tag 1 means onClick calls requestPrepay instead of requestPay.
                            payButton.setText(getResources().getString(R.string.dcep_pay_btn, formatted));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState(DcepStateView.STATE_PAY_KNOWN, getResources().getString(R.string.unknown_error), new BackExitClickListener(this));
            }
        }
        else if (1 == apiType) {
            // A prepay result brings the order info back into view before the security check is
            // opened.
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            DcepPrepayResponse dcepPrepayResponse = (DcepPrepayResponse)object;
            if (null == listener) {
                return;
            }

            // A repeated delivery inside the throttle window is dropped, so the security check is
            // not opened twice.
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            listener.onSecurityInfoReady(dcepPrepayResponse.securityInfo, selectedPayMethod.bindedWalletId, selectedPayMethod.payerBankCode, selectedPayMethod.bankCode);
        } else if (2 == apiType) {
            // A successful pay request starts polling; the poller reports the outcome through this
            // method with another apiType.
            presenter.poll();
        } else {
            DcepUnifyResponse dcepUnifyResponse = (DcepUnifyResponse)object;
            // Any apiType other than 0, 1 or 2 must carry a DcepUnifyResponse whose data is a
            // DcepPayResponse.
            DcepPayResponse dcepPayResponse = (DcepPayResponse)dcepUnifyResponse.data;
            infoLayout.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            // tradeStatus 1 shows success and closes after two seconds, 2 shows bizMsg with a
            // known failure listener, and other values leave the state view visible with no new
            // state.
            if (1 == dcepPayResponse.tradeStatus) {
                stateView.showState(DcepStateView.STATE_SUCCESS, "", null);
                stateView.postDelayed(dismissRunnable, 2000);
                presenter.trackError(listener, "fin_pay_dcep_paysucess_sw", getTrackingId());
            } else if (2 == dcepPayResponse.tradeStatus) {
                presenter.trackError(listener, "fin_pay_dcep_paytimeout_sw", getTrackingId(), dcepUnifyResponse.errorMsg, dcepUnifyResponse.errorCode, dcepPayResponse.tradeStatus);
                stateView.showState(DcepStateView.STATE_PAY_KNOWN, dcepPayResponse.bizMsg, new KnownFailClickListener(this));
            }
        }
    }

    @Override
    public void showPayMethod(DcepOrderInfo.PayMethod method) {
        // Overwrites the selection, so the next pay click uses this method's wallet and bank
        // codes.
        selectedPayMethod = method;
        payMethodView.setText(method.walletName);
        DcepImageLoader.loadImageWithPlaceholder(getContext(), method.icon, iconView, R.mipmap.dcep_pay_icon);
    }
}
