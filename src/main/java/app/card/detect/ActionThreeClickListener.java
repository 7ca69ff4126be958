/*
 * Recapture handler set by UploadResultCallback for response code 100004; it reports detection
 * failure to the presenter with code 3.
 */
package app.card.detect;

import android.view.View;

public class ActionThreeClickListener implements View.OnClickListener {

    public final UploadResultCallback page;

    public ActionThreeClickListener(UploadResultCallback page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyOnDetectFailed(page.presenter, 3);
    }
}
