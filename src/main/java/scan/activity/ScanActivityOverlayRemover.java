/*
 * Detaches the activity's loading view from its parent and clears the field that held it.
 */
package scan.activity;

import android.view.ViewGroup;

import com.didi.zxing.scan.BaseQrCodeScanActivity;

public class ScanActivityOverlayRemover implements Runnable {
    public final BaseQrCodeScanActivity activity;
    public ScanActivityOverlayRemover(BaseQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the field is null or the view has no parent, nothing changes, and the field stays set
        // in the second case.
        if (this.activity.loadingView != null && this.activity.loadingView.getParent() != null) {
            ((ViewGroup)this.activity.loadingView.getParent()).removeView(this.activity.loadingView);
            // Clearing the field makes any later run a no-op.
            this.activity.loadingView = null;
        }

    }
}
