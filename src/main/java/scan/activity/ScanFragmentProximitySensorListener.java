/*
 * Sensor listener that switches the fragment's torch on automatically when a reading is low
 * enough. It skips this if the torch is already on or has been suspended, and it never switches
 * the torch off.
 */
package scan.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.didi.zxing.scan.BaseQrCodeScanFragment;

public class ScanFragmentProximitySensorListener implements SensorEventListener {
    public final BaseQrCodeScanFragment fragment;

    public ScanFragmentProximitySensorListener(BaseQrCodeScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Switch the torch on once when the sensor reading drops to 40 or below
        if (event.values[0] <= 40.0F && !BaseQrCodeScanFragment.isTorchOn(this.fragment) && !BaseQrCodeScanFragment.isTorchSuspended(this.fragment)) {
            BaseQrCodeScanFragment.getBarcodeView(this.fragment).turnOnTorch();
            // Storing the state at once blocks repeat calls. For readings of 35 then 20, only the
            // first calls turnOnTorch, because the second sees the torch flag already set.
            BaseQrCodeScanFragment.setTorchOn(this.fragment, true);
        }
    }
}
