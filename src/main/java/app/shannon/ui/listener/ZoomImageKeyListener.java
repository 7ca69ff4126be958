/*
 * Key listener for the zoomed-image fragment that consumes back key events, on press and release
 * alike since the action is not checked, and passes on every other key.
 */
package app.shannon.ui.listener;

import android.view.KeyEvent;
import android.view.View;

import com.didi.safety.shannon.ui.ShannonZoomInImageFragment;

public class ZoomImageKeyListener implements View.OnKeyListener {
    public final ShannonZoomInImageFragment fragment;

    public ZoomImageKeyListener(ShannonZoomInImageFragment fragment) {
        this.fragment = fragment;
    }

    // Consumes the back key
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
