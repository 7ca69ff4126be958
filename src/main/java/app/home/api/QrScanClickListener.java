/*
 * Launches the QR code scan activity with an explicit intent from the fragment, rather than
 * through the router as QrEntranceClickListener does. It then reports a click on the scan element
 * under module home and container topBar.
 */
package app.home.api;

import android.content.Intent;
import android.view.View;

import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;
import com.garmetro.garvilix.home.HomeFragment;

import app.tracking.StatisticTracker;

public class QrScanClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public QrScanClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), QrCodeScanActivity.class);
        fragment.startActivity(intent);

        StatisticTracker.newBuilder()
                .module("home")
                .container("topBar")
                .element((Object) "scan")
                .report();
    }
}
