/*
 * Starts the QR scanner entrance route from the fragment's activity. It hands the route a
 * scan-result container whose request id is 0. A new container is built on every tap, so nothing
 * from an earlier tap is passed on.
 */
package app.home.api;

import android.content.Context;
import android.view.View;

import com.garmetro.xiaojuche.qrcode.scan.EventMsgQRCodeScanResultContainer;
import com.garmetro.garvilix.home.HomeFragment;

import sdk.router.api.Router;

public class QrEntranceClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public QrEntranceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventMsgQRCodeScanResultContainer resultContainer =
                new EventMsgQRCodeScanResultContainer();
        resultContainer.theReqId = 0;

        Router.build("/qrscanner/entrance")
                .putExtra("resultContainer", resultContainer)
                .start((Context) fragment.getActivity());
    }
}
