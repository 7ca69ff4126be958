/*
 * Handles the click that sends the user to customer contact: it reports the click, navigates for
 * the current card type, closes the detection activity and then reports the fields the upload
 * response marked missing.
 */
package app.card.detect;

import android.view.View;

import com.didi.safety.god.http.UploadResp2;

import app.safety.config.ConfigHolder;
import app.safety.config.SafetyNavigator;

public class CallCustomerClickListener implements View.OnClickListener  {
    public final UploadResultCallback host; public final UploadResp2 uploadResp;

    public CallCustomerClickListener(UploadResultCallback c, UploadResp2 resp) {
        this.host = c;
        this.uploadResp =  resp;
    }

    @Override
    public void onClick(View view) {
        CardDetectPresenter.proxyReportCmd(host.presenter, "CLICKCALLCUSTOMER");
        SafetyNavigator.navigate(CardDetectPresenter.getCardType(host.presenter));
        host.presenter.activity.finish();
        // fieldMiss comes from the upload response captured when this listener was built.
        ConfigHolder.getInstance().reportEvent(101, "ocr字段缺失", uploadResp.fieldMiss);
    }
}
