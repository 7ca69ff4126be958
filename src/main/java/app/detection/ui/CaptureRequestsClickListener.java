/*
 * Click handler that closes a capture-requests screen: any click on a view carrying it pops the
 * stored fragment through FragmentUtils.popFragment.
 */
package app.detection.ui;

import android.view.View;

import com.didi.safety.god.ui.CaptureRequestsFragment;

import app.safety.capture.core.util.FragmentUtils;

public class CaptureRequestsClickListener implements View.OnClickListener {

    public final CaptureRequestsFragment fragment;

    public CaptureRequestsClickListener(CaptureRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.popFragment(fragment);
    }
}
