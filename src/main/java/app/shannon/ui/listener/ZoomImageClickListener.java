/*
 * Click handler that closes the zoomed-image fragment it holds by passing it to
 * DetectionController, for a click on any view it is attached to.
 */
package app.shannon.ui.listener;

import android.view.View;

import com.didi.safety.shannon.ui.ShannonZoomInImageFragment;

import safety.god.utils.DetectionController;

public class ZoomImageClickListener implements View.OnClickListener {
    public final ShannonZoomInImageFragment fragment;

    public ZoomImageClickListener(ShannonZoomInImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DetectionController.closeFragment(this.fragment);
    }
}
