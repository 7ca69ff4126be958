/*
 * Runs the withdraw verification flow for one card. initWithActivity or initWithFragment stores
 * the card data, creates the service and loads the withdraw page. WithdrawPageCallback then opens
 * the verification page, shows a message, or offers a dialog whose retry sends the withdraw
 * request. WithdrawCallback may start a WithdrawPollTimer, whose polls go to WithdrawPollCallback,
 * which cancels the timer once a final code arrives. Loading is shown before each page or withdraw
 * request and hidden by the callbacks.
 */
package app.card.net;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;

import app.bridge.registry.LoadingHolder;
import app.core.payment.base.widget.ToastUtils;
import app.card.request.CardBindingService;
import app.card.ui.CardDialogs;
import app.util5.StringUtils;

public class WithdrawPresenter {

    private CardBindingService withdrawService;

    /**
     * Merchant id
     */
    private String productId;

    /**
     * Card id
     */
    private String cardIndex;

    /**
     * Card number
     */
    private String cardNo;

    /**
     * Business type
     */
    private int bizType;

    private FragmentActivity activity;

    private Fragment fragment;

    private CountDownTimer countDownTimer;

    private void loadWithdrawPage() {
        showLoading();
        withdrawService.getWithdrawPage(cardIndex, new WithdrawPageCallback(this));
    }

    public void initWithActivity(FragmentActivity activity, int bizType,
                                 DidiGlobalVerifyCardData.VerifyCardParam verifyCardParam) {
        // A null activity or param returns before anything is stored or requested.
        if (null == activity || null == verifyCardParam) {
            return;
        }
        this.activity = activity;
        this.bizType = bizType;
        this.cardIndex = verifyCardParam.cardIndex;
        this.cardNo = verifyCardParam.cardNo;
        this.productId = verifyCardParam.productId;
        withdrawService = new CardBindingService(this.activity);
        loadWithdrawPage();
    }

    public void initWithFragment(Fragment fragment, int bizType,
                                 DidiGlobalVerifyCardData.VerifyCardParam verifyCardParam) {
        if (null == fragment || null == verifyCardParam) {
            return;
        }
        this.fragment = fragment;
        // The fragment is kept so openVerificationPage starts the next screen from it instead of
        // from the activity.
        this.initWithActivity(this.fragment.getActivity(), bizType, verifyCardParam);
    }

    private void showLoading() {
        // The shared loading view may be absent, in which case showing and hiding do nothing.
        if (LoadingHolder.getLoadingView() != null) {
            LoadingHolder.getLoadingView().showLoading();
        }
    }

    void hideLoading() {
        if (LoadingHolder.getLoadingView() != null) {
            LoadingHolder.getLoadingView().dismissLoading();
        }
    }

    /**
     * Replaces every run of four asterisks in the template with the last four characters of
     * cardNo. For example, template "Card ****" with cardNo "1234567890" gives "Card 7890". An
     * empty input, or a cardNo shorter than four characters, returns the template unchanged.
     */
    private String maskCardNo(String template, String cardNo) {
        if (StringUtils.isEmpty(template) || StringUtils.isEmpty(cardNo)) {
            return template;
        }
        int length = cardNo.length();
        if (length < 4) {
            return template;
        }
        // take the last four digits and put them in place of the mask
        String end = cardNo.substring(length - 4, length);
        return template.replaceAll("[*][*][*][*]", end);
    }

    void refreshWithdraw() {
        queryWithdrawStatus();
    }

    void showCardDialog(String frontMsg) {
        String title = maskCardNo(frontMsg, cardNo);
        CardDialogs.showVerifyConfirmDialog(activity, title, new RetryClickListener(this), null);
    }

    void startCountDown(String cardIndex, int pollTime, int pollTimes) {
        // Zero or negative values start no timer. pollTime is the number of polls and pollTimes
        // the gap in seconds. So pollTime 10 and pollTimes 3 give a 30000 ms countdown ticking
        // every 3000 ms, with 10 passed as the final count.
        if (pollTime > 0 && pollTimes > 0) {
            // Cancelling first keeps a single active timer.
            if (countDownTimer != null) {
                // stop the previous countdown
                countDownTimer.cancel();
            }
            countDownTimer = new WithdrawPollTimer(this, pollTime * pollTimes * 1000, pollTimes * 1000, cardIndex, pollTime).start();
        }
    }

    void pollWithdraw(String cardIndex, int left) {
        withdrawService.pollWithdraw(cardIndex, new WithdrawPollCallback(this));
    }

    void openVerificationPage(String frontMsg) {
        String title = maskCardNo(frontMsg, cardNo);
        if (fragment != null) {
            GlobalCreditCardVerificationActivity.start(fragment, bizType, title, cardIndex, productId);
        } else {
            GlobalCreditCardVerificationActivity.start(activity, bizType, title, cardIndex, productId);
        }
    }

    void showToast(Context context, String toastContent) {
        ToastUtils.show(context, toastContent);
    }

    private void queryWithdrawStatus() {
        showLoading();
        withdrawService.withdraw(cardIndex, new WithdrawCallback(this));
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public String getCardIndex() {
        return cardIndex;
    }

    public CountDownTimer getCountDownTimerOf() {
        return countDownTimer;
    }
}
