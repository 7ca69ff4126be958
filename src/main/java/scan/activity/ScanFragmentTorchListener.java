/*
 * Mirrors torch changes reported by the barcode view. Each callback first stores the new state on
 * the fragment and then notifies it, so the stored flag already matches when the fragment reacts.
 */
package scan.activity;

import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.scan.BaseQrCodeScanFragment;

public class ScanFragmentTorchListener implements DecoratedBarcodeView.TorchListener {
    public final BaseQrCodeScanFragment fragment;
    public ScanFragmentTorchListener(BaseQrCodeScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTorchOff() {
        BaseQrCodeScanFragment.setTorchOn(this.fragment, false);
        this.fragment.onTorchStateChanged(false);
    }

    @Override
    public void onTorchOn() {
        BaseQrCodeScanFragment.setTorchOn(this.fragment, true);
        this.fragment.onTorchStateChanged(true);
    }
}
