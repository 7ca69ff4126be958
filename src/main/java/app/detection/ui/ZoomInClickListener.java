/*
 * Click handler for the zoomed image screen: any click on a view carrying it pops the stored
 * fragment through FragmentUtils.popFragment.
 */
package app.detection.ui;

import android.view.View;

import com.didi.safety.god.ui.ZoomInImageFragment;

import app.safety.capture.core.util.FragmentUtils;

public class ZoomInClickListener implements View.OnClickListener {

    public final ZoomInImageFragment fragment;

    public ZoomInClickListener(ZoomInImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.popFragment(fragment);
    }
}
