/*
 * Key handler for the upload-failed screen that returns true for the back key on press and release
 * alike; other keys return false and keep their default handling.
 */
package app.detection.ui;

import android.view.KeyEvent;
import android.view.View;

import com.didi.safety.god.ui.UploadFailedFragment;

/**
 * Consumes the back key.
 */
public class UploadFailedKeyListener implements View.OnKeyListener {

    public final UploadFailedFragment fragment;

    public UploadFailedKeyListener(UploadFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
