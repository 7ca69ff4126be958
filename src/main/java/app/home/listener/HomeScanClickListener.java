package app.home.listener;

import android.content.Intent;
import android.view.View;

import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;
import com.garmetro.garvilix.home.view.HomeTopView;

import app.tracking.StatisticTracker;

/**
 * The scan button of the home top bar opens the code scanner, as the home feed's scan button does.
 */
public class HomeScanClickListener implements View.OnClickListener {

    public final HomeTopView view;

    public HomeScanClickListener(HomeTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getContext().startActivity(new Intent(view.getContext(), QrCodeScanActivity.class));

        StatisticTracker.newBuilder()
                .module(HomeTopView.getType(view))
                .container("topBar")
                .element((Object) "scan")
                .report();
    }
}
