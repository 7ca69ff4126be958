/*
 * Click handler that closes the fragment's host activity through
 * BaseQrCodeScanFragment.closeHostActivity, whichever view was clicked.
 */
package scan.activity;

import android.view.View;

import com.didi.zxing.scan.BaseQrCodeScanFragment;

public class ScanFragmentClickListener implements View.OnClickListener {
    public final BaseQrCodeScanFragment fragment;

    public ScanFragmentClickListener(BaseQrCodeScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseQrCodeScanFragment.closeHostActivity(this.fragment);
    }
}
