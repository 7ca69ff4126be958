/*
 * Opens an enlarged view of a captured bitmap: a click first notifies the controller through
 * zoomIn, then puts a ZoomInImageFragment showing the bitmap into the detection fragment
 * container.
 */
package app.safety.upload;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.god.ui.ZoomInImageFragment;

public class ZoomImageClickListener implements View.OnClickListener {

    public final CardCaptureController detectionFragment;
    public final Bitmap bitmap;

    public ZoomImageClickListener(CardCaptureController controller, Bitmap bitmap) {
        this.detectionFragment = controller;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view) {
        this.detectionFragment.zoomIn();
        ZoomInImageFragment fragment = ZoomInImageFragment.newInstance();
        fragment.setImage(this.bitmap);

        FragmentTransaction transaction = this.detectionFragment.activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, fragment);
        // Adding to the back stack lets Back remove the zoom fragment and restore the replaced
        // one; commitAllowingStateLoss avoids the exception commit throws after the activity has
        // saved its state.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
