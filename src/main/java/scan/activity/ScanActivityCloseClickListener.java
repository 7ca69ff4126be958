/*
 * Click handler that finishes the scan activity it was built with, whichever view was clicked.
 */
package scan.activity;

import android.view.View;

import com.didi.zxing.scan.BaseQrCodeScanActivity;

public class ScanActivityCloseClickListener implements View.OnClickListener {
    public final BaseQrCodeScanActivity activity;

    public ScanActivityCloseClickListener(BaseQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
