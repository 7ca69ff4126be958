/*
 * Detaches the fragment's loading view from its parent and clears the field that held it.
 */
package scan.activity;

import android.view.ViewGroup;

import com.didi.zxing.scan.BaseQrCodeScanFragment;

public class ScanFragmentOverlayRemover implements Runnable {
    public final BaseQrCodeScanFragment fragment;
    public ScanFragmentOverlayRemover(BaseQrCodeScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If the field is null or the view has no parent, nothing changes, and the field stays set
        // in the second case.
        if (this.fragment.loadingView != null && this.fragment.loadingView.getParent() != null) {
            ((ViewGroup)this.fragment.loadingView.getParent()).removeView(this.fragment.loadingView);
            // Clearing the field makes any later run a no-op.
            this.fragment.loadingView = null;
        }

    }
}
