/*
 * Click handler for the upload-failed screen: any click on a view carrying it pops the stored
 * fragment through FragmentUtils.popFragment.
 */
package app.detection.ui;

import android.view.View;

import com.didi.safety.god.ui.UploadFailedFragment;

import app.safety.capture.core.util.FragmentUtils;

public class UploadFailedClickListener implements View.OnClickListener {

    public final UploadFailedFragment fragment;

    public UploadFailedClickListener(UploadFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.popFragment(fragment);
    }
}
