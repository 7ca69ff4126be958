/*
 * Coordinates a payment screen's network calls (order info, prepay and pay) and the pay-status
 * polling loop, reporting to a weakly held PaymentView. poll() sends one status query.
 * PayStatusCallback either ends the round or calls triggerPoll, which waits out the rest of
 * POLL_INTERVAL_MS since the last query and then polls again, counting each repeat. Once
 * retryCount reaches RETRY_COUNT, the view gets onPollTimeout and polling stays off until
 * resetRetry.
 */
package app.valdavel.payment;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.didi.raven.RavenSdk;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

import app.valdavel.config.DcepSettings;
import dcep.pay.cashier.DcepPayClient;
import app.valdavel.listener.PayMethodListener;
import dcep.support.DcepEventTracker;
import app.valdavel.pay.sdk.view.PaymentView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PaymentPoller {
    public static final byte TYPE_ORDER = 0;
    public static final byte TYPE_PREPAY = 1;
    public static final byte TYPE_PAY = 2;
    public static final byte TYPE_PAY_STATUS = 3;

    /**
     * Holds the elapsed-realtime of the latest status query. It starts at 0, so a triggerPoll
     * before any poll() finds the interval long passed and polls at once.
     */
    public long lastPollTime;
    public int retryCount;
    /**
     * Cleared only by a timeout in poll() and set again by resetRetry; while it is false, poll()
     * does nothing.
     */
    public boolean polling = true;
    public WeakReference<PaymentView> viewRef;
    public Handler handler;

    public PaymentPoller(PaymentView view) {
        viewRef = new WeakReference<PaymentView>(view);
        // The no-argument Handler constructor binds to the current thread's Looper, so the poller
        // must be created on a thread that has one, such as the main thread.
        handler = new PollHandler(this);
    }

    /**
     * Holds the poller weakly so a pending delayed message does not keep it alive after the screen
     * is gone.
     */
    private static class PollHandler extends Handler {
        public WeakReference<PaymentPoller> controllerRef;

        public PollHandler(PaymentPoller controller) {
            controllerRef = new WeakReference<PaymentPoller>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (controllerRef.get() == null) { return; }

            switch (msg.what) {
            // delayed poll message sent by scheduleNextPoll
            case 2097152:
                // The returned value is unused; the call only bumps retryCount before polling,
                // matching the immediate branch of scheduleNextPoll.
                PaymentPoller.takeRetryCount(controllerRef.get());
                controllerRef.get().poll();
                break;
            default:
                break;
            }
        }
    }

    public static int takeRetryCount(PaymentPoller controller) {
        return controller.retryCount++;
    }

    public static boolean checkViewGone(PaymentPoller controller) {
        return controller.isViewGone();
    }

    public static WeakReference getViewRef(PaymentPoller controller) {
        return controller.viewRef;
    }

    public static void triggerPoll(PaymentPoller controller) {
        controller.scheduleNextPoll();
    }

    private void scheduleNextPoll() {
        final long now = SystemClock.elapsedRealtime();
        // Example: with a 3000 ms interval and a query that returned 1200 ms after it was sent,
        // the next poll waits 1800 ms; if the query took 3500 ms, the delay is -500 and the poll
        // runs now.
        final long nextPollDelay = DcepSettings.POLL_INTERVAL_MS - (now - lastPollTime);

        if (nextPollDelay <= 0) {
            retryCount++;
            poll();
            return;
        }

        handler.sendEmptyMessageDelayed(2097152, nextPollDelay);
    }

    private boolean isViewGone() {
        if (viewRef == null || viewRef.get() == null) { return true; }

        if (viewRef.get() instanceof Fragment) {
            final Fragment fragment = (Fragment) viewRef.get();
            return (!fragment.isAdded() || fragment.isDetached());
        }

        return false;
    }

    public void requestPay(String walletId, String channel, String orderNo) {
        if (isViewGone()) { return; }

        viewRef.get().onRequestStart(TYPE_PAY);
        // The fourth argument is null here, where CodeCountdownController passes the entered
        // verifyCode.
        DcepPayClient.getInstance().pay(
                walletId,
                channel,
                orderNo,
                null,
                new PayCallback(this));
    }

    public void requestOrder() {
        if (isViewGone()) { return; }

        viewRef.get().onRequestStart(TYPE_ORDER);
        DcepPayClient.getInstance().getPayInfo(
                new OrderCallback(this));
    }

    public void resetRetry() {
        if (!polling) {
            polling = true;
        }
        retryCount = 0;
    }

    public void poll() {
        if (isViewGone()) { return; }
        if (!polling) { return;  }

        if (retryCount == 0) {
            viewRef.get().onPollStart();
        }

        // With RETRY_COUNT set to n, queries run at counts 0 through n-1 and the call reaching n
        // times out, so a round sends at most n queries.
        if (retryCount >= DcepSettings.RETRY_COUNT) {
            viewRef.get().onPollTimeout();
            polling = false;
            return;
        }

        lastPollTime = SystemClock.elapsedRealtime();

        viewRef.get().onRequestStart(TYPE_PAY_STATUS);
        DcepPayClient.getInstance().queryPayStatus(
                new PayStatusCallback(this));
    }

    public void showPayMethod(DcepOrderInfo.PayMethod payMethod) {
        if (isViewGone()) { return; }

        viewRef.get().onPayMethodSelected(payMethod);
    }

    public void requestPrepay(String bindedWalletId, String payerBankCode, String bankCode) {
        if (isViewGone()) { return; }

        // No onRequestStart is sent before this call, unlike requestPay and requestOrder.
        DcepPayClient.getInstance().prepay(
                bindedWalletId,
                payerBankCode,
                bankCode,
                new PrepayCallback(this));
    }

    /**
     * errMsg[0] is stored as err_msg, [1] as err_code and [2] as order_status, skipping nulls; the
     * same map goes to both trackers.
     */
    public void trackError(PayMethodListener listener, String action, String orderNo, Object... errMsg) {
        if (listener == null) { return; }

        Map<String,Object> map=new HashMap<>();
        map.put("channel_id", listener.getWalletId());
        map.put("order_no", orderNo);
        if (errMsg != null) {
            if (errMsg.length > 0 && errMsg[0] != null) {
                map.put("err_msg", errMsg[0]);
            }
            if (errMsg.length > 1 && errMsg[1] != null) {
                map.put("err_code", errMsg[1]);
            }
            if (errMsg.length > 2 && errMsg[2] != null) {
                map.put("order_status", errMsg[2]);
            }
        }
        DcepEventTracker.trackEventWithAttrs(action,map);
        RavenSdk.getInstance().trackEvent("1156",action,map);
    }

    public void cancelPoll() {
        // Only a pending delayed poll is dropped; a status query already sent still reaches
        // PayStatusCallback, which may schedule another.
        handler.removeMessages(2097152);
    }
}
