package app.home.listener;

import android.view.View;

import com.garmetro.xiaojuche.qrcode.scan.EventMsgQRCodeScanResultContainer;
import com.garmetro.garvilix.home.view.HomeTopView;

import app.tracking.StatisticTracker;
import sdk.router.api.Router;

/**
 * The scan button of the home top bar opens the code scanner at its route, as the home feed's top
 * scan button does, with the home's request id (ID_HOME): the main screen takes the scanned link
 * back by that id and opens it.
 */
public class HomeScanClickListener implements View.OnClickListener {

    public final HomeTopView view;

    public HomeScanClickListener(HomeTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        EventMsgQRCodeScanResultContainer resultContainer = new EventMsgQRCodeScanResultContainer();
        resultContainer.theReqId = EventMsgQRCodeScanResultContainer.ID_HOME;
        Router.build("/qrscanner/entrance")
                .putExtra(EventMsgQRCodeScanResultContainer.KEY_CONTAINER_PARAMS, resultContainer)
                .start(view.getContext());

        StatisticTracker.newBuilder()
                .module(HomeTopView.getType(view))
                .container("topBar")
                .element((Object) "scan")
                .report();
    }
}
