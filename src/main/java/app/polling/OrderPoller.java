/*
 * Drives the payment-status poll for a PayInfoView and also issues the pre-order info,
 * password-set check and password payment requests. Each request gets a callback object that
 * reports back to the view, tagged with one of the TYPE_ constants. queryPayStatus sends one
 * status query. When PayResultCallback sees a pending result it calls triggerDelayedPoll, which
 * queries at once or posts a delayed message so that queries stay RETRY_INTERVAL_MS apart.
 * pollCount, lastPollTime and active are shared with the callbacks: after RETRY_COUNT polls,
 * polling stops until resetPolling.
 */
package app.polling;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.fragment.HebeBaseFragment;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import app.normerix.pay.HebeConstants;
import app.normerix.pay.HebePay;
import hebe.pay.listener.PayInfoProvider;
import app.normerix.pay.view.PayInfoView;
import app.normerix.pay2.HebePayClient;
import app.util7.EventTracker;
import app.util7.HebeLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class OrderPoller {
    /**
     * Passed to setPollState and to the view's onRequest calls to mark which request a result
     * belongs to.
     */
    public static final byte TYPE_ORDER = 0;
    public static final byte TYPE_UNIFY = 1;
    public static final byte TYPE_BASE = 2;
    public static final byte TYPE_PAYMENT = 3;

    /**
     * Raised only by the delayed-poll paths, never by queryPayStatus itself, so a query started
     * from outside with the count at 0 counts as the start of a run.
     */
    public int pollCount;
    /**
     * elapsedRealtime value taken when the last status query was sent; delayThenPoll spaces the
     * next query from it.
     */
    public long lastPollTime;
    /**
     * Set false when the poll limit is hit; queryPayStatus returns early while it is false.
     */
    public boolean active = true;
    public WeakReference<PayInfoView> viewRef;
    public final PollHandler handler;

    // Runs the delayed poll without keeping the poller alive
    private static class PollHandler extends Handler {
        public WeakReference<OrderPoller> ownerRef;
        public PollHandler(OrderPoller poller) {
            this.ownerRef = new WeakReference(poller);
        }

        @Override
        public void handleMessage(Message msg) {
            // The poller may have been collected while the message waited in the queue; the poll
            // is then dropped.
            if(ownerRef.get() == null) {
                return;
            }
            // The count is raised before querying, the same as the immediate branch of
            // delayThenPoll.
            if (msg.what == HebeConstants.MAX_FILE_SIZE) {
                OrderPoller.incrementPollCount(ownerRef.get());
                ownerRef.get().queryPayStatus();
            }
        }
    }

    /**
     * Post-increment, so the value returned is the count from before the increase.
     */
    public static int incrementPollCount(OrderPoller poller) {
        return poller.pollCount++;
    }

    public static WeakReference<PayInfoView> getViewRef(OrderPoller poller) {
        return poller.viewRef;
    }

    public static void triggerDelayedPoll(OrderPoller poller) {
        poller.delayThenPoll();
    }

    public OrderPoller(PayInfoView view) {
        this.viewRef = new WeakReference(view);
        this.handler = new PollHandler(this);
    }

    /**
     * Waits only for whatever remains of the interval. If RETRY_INTERVAL_MS were 3000 and the last
     * query went out 1000 ms ago, diff is 2000 and the poll is posted 2000 ms later. If 3500 ms
     * had passed, diff is -500 and the query runs at once.
     */
    private void delayThenPoll() {
        long currentTime = SystemClock.elapsedRealtime();
        long diff = HebeConstants.RETRY_INTERVAL_MS - (currentTime - lastPollTime);

        HebeLogger.logDebug("diff = %1s interval = %2s", diff, HebeConstants.RETRY_INTERVAL_MS);

        if (diff <= 0) {
            pollCount++;
            queryPayStatus();
        } else {
            handler.sendEmptyMessageDelayed(HebeConstants.MAX_FILE_SIZE, diff);
        }
    }

    /**
     * Used only in log lines; returns "" when the HebePay instance or its params are absent.
     */
    private String currentOrderId() {
        if (HebePay.getInstance() == null
                || HebePay.getInstance().getPayParams() == null) {
            return "";
        }
        return HebePay.getInstance().getPayParams().getOrderId();
    }

    /**
     * True when the view was never set, has been collected, or its fragment is not added or is
     * detached. The casts require the view to be a Fragment.
     */
    protected boolean isViewGone() {
        return viewRef == null
                || viewRef.get() == null
                || !((Fragment) viewRef.get()).isAdded()
                || ((Fragment) viewRef.get()).isDetached();
    }

    public void requestOrderInfo() {
        if (isViewGone()) {
            return;
        }

        viewRef.get().setPollState(TYPE_ORDER);
        HebePayClient.getInstance().queryPreOrderInfo(new OrderQueryCallback(this));
    }

    public void requestUnifyStatus() {
        if (isViewGone()) {
            return;
        }

        HebePayClient.getInstance().checkPasswordSet(new RawQueryCallback(this));
    }

    /**
     * Puts the count back to 0, so the next queryPayStatus is treated as a fresh run and calls
     * onPollStart.
     */
    public void resetPolling() {
        if (!active) {
            active = true;
        }

        this.pollCount = 0;
    }

    public void queryPayStatus() {
        if (isViewGone()) {
            return;
        }

        if (!active) {
            return;
        }

        // A count of 0 marks the first query of a run, so the view is told that polling has begun.
        if (this.pollCount == 0) {
            HebeLogger.logDebug("start polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s",
                    pollCount, HebeConstants.RETRY_INTERVAL_MS, HebeConstants.RETRY_COUNT, currentOrderId());
            viewRef.get().onPollStart();
        }

        // Once RETRY_COUNT polls have been made, the view is told to stop and polling stays
        // inactive until resetPolling.
        if (this.pollCount >= HebeConstants.RETRY_COUNT) {
            HebeLogger.logDebug("stop polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s",
                    pollCount, HebeConstants.RETRY_INTERVAL_MS, HebeConstants.RETRY_COUNT, currentOrderId());
            viewRef.get().onPollStop();
            active = false;
            return;
        }

        // Recorded before the request goes out, so the interval in delayThenPoll is measured from
        // when this query was sent.
        lastPollTime = SystemClock.elapsedRealtime();

        viewRef.get().setPollState(TYPE_PAYMENT);
        HebePayClient.getInstance().queryPayResult(new PayResultCallback(this));
    }

    public void submitPayment(int amount, int actualAmount, byte mode, HebeOrderInfo.Discount discount) {
        if (isViewGone()) {
            return;
        }

        viewRef.get().setPollState(TYPE_BASE);
        HebePayClient.getInstance().payWithPassword(amount, actualAmount, mode, discount, new BaseResponseCallback(this));
    }

    @SafeVarargs
    public final void reportEvent(String eventId, Map<String, Object>... attrs) {
        // Only the first map is used, and it is modified in place; when no map is passed, a new
        // one is created.
        Map<String, Object> eventAttrs = (attrs == null || attrs.length == 0) ? new HashMap<String, Object>() : attrs[0];

        if (viewRef != null
                && viewRef.get() != null) {
            // The cast requires the view to be a HebeBaseFragment.
            PayInfoProvider provider = ((HebeBaseFragment) viewRef.get()).getCallback();
            if (provider != null) {
                HebeOrderInfo.Discount discount = provider.getSelectedDiscount();
                if (discount != null) {
                    eventAttrs.put("coupon_id", discount.getRightsId());
                }
            }
        }

        // Falls back to "" when there are no pay params; the HebePay instance itself must exist
        // here.
        eventAttrs.put("payscene", HebePay.getInstance().getPayParams() != null ? HebePay.getInstance().getPayParams().getSourceScene() : "");

        EventTracker.trackEventWithCommon(eventId, eventAttrs);
    }
}
