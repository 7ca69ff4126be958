/*
 * On click, hides the preview and shows the bitmap in a zoom fragment placed in the detection
 * container. The change is added to the back stack so that Back returns to the earlier screen.
 */
package app.safety.flow;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.shannon.ui.ShannonZoomInImageFragment;

public class ZoomInImageClickListener implements View.OnClickListener {
    public final CardDetectTask flow;
    public final Bitmap bitmap;

    public ZoomInImageClickListener(CardDetectTask flow, Bitmap bitmap) {
        this.flow = flow;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        CardDetectTask.hidePreview(flow);

        ShannonZoomInImageFragment fragment = ShannonZoomInImageFragment.newInstance();
        fragment.setBitmap(bitmap);
        fragment.setBitmap(bitmap);
        FragmentTransaction ft = flow.activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.detection_fragment_container, fragment);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the change go through even after the activity has saved its
        // state, but the change can be lost if that state is later restored.
        ft.commitAllowingStateLoss();
    }
}
