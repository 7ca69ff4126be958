/*
 * Drives a verification-code screen. It sends prepay and pay requests through the shared pay
 * client, showing loading first, and runs a 60-second resend countdown whose ticks reach the view
 * through CodeCountdownTimer. The view is held weakly, and every entry point, callback and timer
 * tick checks isViewGone before touching it. Responses arriving after the screen closes are
 * therefore dropped. It also records error events with channel and error fields.
 */
package app.valdavel.payment;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import dcep.pay.cashier.DcepPayClient;
import app.valdavel.listener.PayMethodListener;
import dcep.support.DcepEventTracker;
import dcep.callback.CodeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CodeCountdownController {
    public static final byte TYPE_CODE_PREPAY = 8;
    public static final byte TYPE_CODE_PAY = 9;
    public static final long TIMEOUT_MS = 60000;
    public static final long INTERVAL_MS = 1000;

    /**
     * The timer is created with the controller, so startCountdown can cancel and restart the same
     * timer object; each run ticks about once a second for 60 seconds.
     */
    public CountDownTimer timer = new CodeCountdownTimer(this,TIMEOUT_MS,INTERVAL_MS);

    public WeakReference<CodeView> viewRef;

    public CodeCountdownController(CodeView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * These static accessors let the timer and the callbacks reach the private view check and the
     * view reference.
     */
    public static boolean checkViewGone(CodeCountdownController controller) {
        return controller.isViewGone();
    }

    public static WeakReference getViewRef(CodeCountdownController controller) {
        return controller.viewRef;
    }

    private boolean isViewGone() {
        if (viewRef == null || viewRef.get() == null) { return true; }

        if (viewRef.get() instanceof Fragment) {
            final Fragment fragment = (Fragment) viewRef.get();
            return (!fragment.isAdded() || fragment.isDetached());
        }

        // a view that is not a fragment is a dialog
        final Dialog dialog = (Dialog) viewRef.get();
        return (!dialog.isShowing());
    }

    public void startCountdown() {
        // Cancelling first drops the earlier countdown, so a resend restarts from the full 60
        // seconds instead of running a second countdown alongside it.
        timer.cancel();
        timer.start();
    }

    public void cancelCountdown() {
        timer.cancel();
    }

    public void requestPrepayCode(String walletToken, String payerBankCode, String bankCode) {
        if (isViewGone()) { return; }

        viewRef.get().showLoading();
        DcepPayClient.getInstance().prepay(
                walletToken,
                payerBankCode,
                bankCode,
                new PrepayCodeCallback(this));
    }

    public void requestPayCode(String walletToken, String payerBankCode, String bankCode, String verifyCode) {
        if (isViewGone()) { return; }

        viewRef.get().showLoading();
        DcepPayClient.getInstance().pay(
                walletToken,
                payerBankCode,
                bankCode,
                verifyCode,
                new PayCodeCallback(this));
    }

    /**
     * errMsg[0] is stored as err_code and errMsg[1] as err_msg, the reverse of
     * PaymentPoller.trackError; null entries are still stored, and extra entries are ignored.
     */
    public void trackError(PayMethodListener listener, String action, Object... errMsg) {
        if (listener == null) { return; }

        final Map<String, Object> properties = new HashMap<>();
        properties.put("channel_id", listener.getWalletId());
        if (errMsg != null) {
            if (errMsg.length > 0) {
                properties.put("err_code", errMsg[0]);
            }
            if (errMsg.length > 1) {
                properties.put("err_msg", errMsg[1]);
            }
        }

        DcepEventTracker.trackEventWithAttrs(action,properties);
    }
}
