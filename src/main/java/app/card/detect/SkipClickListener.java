/*
 * Handles the skip click after an upload with missing OCR fields: it reports the click, closes the
 * detection activity without navigating elsewhere, and reports the missing-field list from the
 * upload response.
 */
package app.card.detect;

import android.view.View;

import com.didi.safety.god.http.UploadResp2;

import app.safety.config.ConfigHolder;

public class SkipClickListener implements View.OnClickListener {
    public final UploadResultCallback host; public final UploadResp2 uploadResp;

    public SkipClickListener(UploadResultCallback c, UploadResp2 resp) {
        this.host = c;
        this.uploadResp = resp;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyReportCmd(host.presenter, "CLICKSKIP");
        host.presenter.activity.finish();
        ConfigHolder.getInstance().reportEvent(101, "ocr字段缺失", uploadResp.fieldMiss);
    }
}
