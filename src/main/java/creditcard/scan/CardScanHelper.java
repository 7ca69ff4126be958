/*
 * Starts card scans and records analytics around them. startScan installs a CardScanCallback,
 * stamps scanStartTime and launches the scanner. The wrapper then passes the result to the caller
 * and records either the scan duration or a back click. checkCardAvailable reports availability
 * through CardCheckCallback, which forwards the checker's running state.
 */
package creditcard.scan;

import android.app.Activity;
import android.content.Context;

import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;

import sdk.vision.core.scanner.CardScanner;
import bankcard.scan.BankcardScanner;

import creditcard.tracking.CardTrackingConstants;
import creditcard.tracking.EventTracker;

import java.util.HashMap;

/**
 * Wrapper for {@link DidiCardScanner}.
 */
public class CardScanHelper {

    /**
     * Shared by all scans; a second startScan before the first result overwrites it and shortens
     * the measured duration.
     */
    public static long scanStartTime;

    public static void trackScanSuccess(Context context) {
        trackScanDuration(context);
    }

    public static void trackScanCancel(Context context) {
        trackBackClick(context);
    }

    public static void trackBackClick(Context context) {
        EventTracker.trackEvent(context, CardTrackingConstants.EventNames.OCR_BACK_CLICK);
    }

    public static void trackManualInputClick(Context context) {
        EventTracker.trackEvent(context, CardTrackingConstants.EventNames.OCR_MANUAL_CLICK);
    }

    public static void trackScanClick(Context context) {
        EventTracker.trackEvent(context, CardTrackingConstants.EventNames.OCR_CLICK);
    }

    public static void trackScanDuration(Context context) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // Milliseconds since startScan: a scan started at 1000 and succeeding at 4500 records
        // 3500.
        paramMap.put("duration", System.currentTimeMillis() - scanStartTime);
        EventTracker.trackEventWithParams(
                context,
                CardTrackingConstants.EventNames.OCR_TIME_CLICK,
                paramMap);
    }

    public static boolean isScanSupported(Context context) {
        return true;
    }

    public static void startScan(Activity activity, String token, ScanCallback callback) {
        // A null or finishing activity gets no scan, no callback and no tracking.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Installed before scan so that the result reaches the wrapper.
        DidiCardScanner.getInstance().setScanCallback(
                new CardScanCallback(callback, activity));
        scanStartTime = System.currentTimeMillis();
        trackScanClick(activity);
        DidiCardScanner.getInstance().scan(activity, token, true);
    }

    public static void checkCardAvailable(
            Context context,
            CardScanner.Callback callback) {
        BankcardScanner checker = new BankcardScanner(context);
        checker.setListener(false, new CardCheckCallback(callback, checker));
    }
}
