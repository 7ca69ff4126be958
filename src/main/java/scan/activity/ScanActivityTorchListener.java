/*
 * Mirrors torch changes reported by the barcode view. Each callback first stores the new state on
 * the activity and then notifies it, so the stored flag already matches when the activity reacts.
 */
package scan.activity;

import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.scan.BaseQrCodeScanActivity;

public class ScanActivityTorchListener implements DecoratedBarcodeView.TorchListener {
    public final BaseQrCodeScanActivity activity;
    public ScanActivityTorchListener(BaseQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTorchOff() {
        BaseQrCodeScanActivity.setTorchOn(this.activity, false);
        this.activity.onTorchStateChanged(false);
    }

    @Override
    public void onTorchOn() {
        BaseQrCodeScanActivity.setTorchOn(this.activity, true);
        this.activity.onTorchStateChanged(true);
    }
}
