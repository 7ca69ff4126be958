package xiaojuche.qrcode.scan.ui;

import android.view.View;

import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;

/** The close button: leaves the scanner without a result. */
public class ScanCloseListener implements View.OnClickListener {
    public final QrCodeScanActivity activity;

    public ScanCloseListener(QrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
