/*
 * Hands the share model fixed at construction to ShareHelper on a tap, using the fragment's
 * hosting activity.
 */
package app.hybrid.ui;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridFragment;
import com.garvilix.share.ShareModel;

import app.share.ShareHelper;

/**
 * The fragment's share button: opens the share panel with the page's share model.
 */
public class HybridFragmentShareClickListener implements View.OnClickListener {

    public final HybridFragment fragment;
    public final ShareModel shareModel;

    public HybridFragmentShareClickListener(HybridFragment fragment, ShareModel shareModel) {
        this.fragment = fragment;
        this.shareModel = shareModel;
    }

    @Override
    public void onClick(View v) {
        // A fragment not attached to an activity returns null here, so a tap then does nothing
        // rather than open the panel.
        if (fragment.getActivity() != null) {
            ShareHelper.shareModel(fragment.getActivity(), shareModel);
        }
    }
}
