/*
 * Click listener that passes every tap on its view to the scanner activity's torch toggle.
 */
package xiaojuche.qrcode.scan.ui;

import android.view.View;

import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;

/** The flashlight button: switches the torch. */
public class ScanActionListener implements View.OnClickListener {
    public final QrCodeScanActivity activity;

    public ScanActionListener(QrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleTorch();
    }
}
