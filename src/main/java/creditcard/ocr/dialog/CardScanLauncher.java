/*
 * Starts card scanning from an activity and records analytics around it. startScan wraps the
 * caller's callback in ScanCallbackWrapper, stamps the shared static scanStartTime, logs a start
 * click, then launches the scanner. The wrapper later calls reportScanSuccess or
 * reportScanFailure, and success turns the stored time into a duration.
 */
package creditcard.ocr.dialog;

import android.app.Activity;
import android.content.Context;

import sdk.vision.core.scanner.CardScanner;
import bankcard.scan.BankcardScanner;
import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;

import creditcard.ocr.tracking.AddCardTracker;

public class CardScanLauncher {

    /**
     * Wall-clock milliseconds set by startScan and read by trackScanDuration, so a duration means
     * something only after startScan has run.
     */
    public static long scanStartTime;

    public static void checkEnvironment(Context context, final CardScanner.Callback cb) {
        BankcardScanner checker = new BankcardScanner(context);
        checker.setListener(false, new CheckResultCallback(cb, checker));
    }

    public static boolean isScanAvailable(Context context) {
        return true;
    }

    public static void reportScanSuccess(Context context) {
        trackScanDuration(context);
    }

    public static void reportScanFailure(Context context) {
        trackOcrStartClick(context);
    }

    public static void trackOcrStartClick(Context context) {
        AddCardTracker.trackOcrClickPrimary(context);
    }

    public static void trackOcrRetryClick(Context context) {
        AddCardTracker.trackOcrClickTertiary(context);
    }

    public static void trackOcrFinishClick(Context context) {
        AddCardTracker.trackOcrClickSecondary(context);
    }

    public static void trackScanDuration(Context context) {
        long cost = System.currentTimeMillis() - scanStartTime;
        AddCardTracker.trackOcrDuration(context, cost);
    }

    public static void startScan(Activity activity, String country, ScanCallback callback) {
        // A null or finishing activity skips everything, so no callback is installed and
        // scanStartTime keeps its old value.
        if (activity != null && !activity.isFinishing()) {
            DidiCardScanner.getInstance().setScanCallback(new ScanCallbackWrapper(callback, activity));
            // Set before scan is called so the success duration covers the whole scan, e.g. start
            // 1000 and success at 4500 gives 3500.
            scanStartTime = System.currentTimeMillis();
            trackOcrStartClick(activity);
            DidiCardScanner.getInstance().scan(activity, country, true);
        }
    }
}
