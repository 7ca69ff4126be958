/*
 * Click handler that closes the capture request fragment it was built with, by handing it to
 * DetectionController, whichever view fired the click.
 */
package app.shannon.ui.listener;

import android.view.View;

import com.didi.safety.shannon.ui.ShannonCaptureRequestFragment;

import safety.god.utils.DetectionController;

public class CaptureClickListener implements View.OnClickListener {
    public final ShannonCaptureRequestFragment fragment;

    public CaptureClickListener(ShannonCaptureRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DetectionController.closeFragment(this.fragment);
    }
}
