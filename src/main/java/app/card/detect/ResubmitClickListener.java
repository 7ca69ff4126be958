/*
 * Click handler that asks the presenter to show the X1 check view again with the stored title
 * view, button, root view, upload response and captured image and video info.
 */
package app.card.detect;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.http.UploadResp2;

import app.detection.ui.CaptureSession.DetectImageInfo;
import app.detection.ui.CaptureSession.DetectVideoInfo;

public class ResubmitClickListener implements View.OnClickListener {

    public final CardDetectPresenter presenter;
    public final UploadResp2 resp;
    public final DetectImageInfo picInfo;
    public final DetectVideoInfo videoInfo;
    public final TextView titleView;
    public final Button button;
    public final View view;

    public ResubmitClickListener(CardDetectPresenter presenter, TextView titleView, Button button, View view,
                                 UploadResp2 resp, DetectImageInfo picInfo, DetectVideoInfo videoInfo) {
        this.presenter = presenter;
        this.titleView = titleView;
        this.button = button;
        this.view = view;
        this.resp = resp;
        this.picInfo = picInfo;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(View v) {
        // The final argument is false here, while UploadResultCallback passes true when it shows
        // the same view for code 100017.
        CardDetectPresenter.proxyShowX1Check(presenter, titleView, button, view, resp, picInfo, videoInfo, false);
    }
}
