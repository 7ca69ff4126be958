/*
 * Exit handler for upload code 100012: it finishes the host screen and stores result 111 with its
 * message in the ConfigHolder singleton.
 */
package app.card.detect;

import android.view.View;

import app.safety.detect.base.config.ConfigHolder;

public class VinMismatchClickListener implements View.OnClickListener {

    public final UploadResultCallback page;

    public VinMismatchClickListener(UploadResultCallback page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.presenter.host.finish();

        ConfigHolder.getInstance().setResult(111, "vin码不一致");
    }
}
