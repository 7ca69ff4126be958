package app.hybrid.ui;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridFragment;

/**
 * The fragment's placeholder (shown while its page can't be had): a tap hides it and loads the
 * page again.
 */
public class HybridFragmentPlaceholderClickListener implements View.OnClickListener {

    public final HybridFragment fragment;

    public HybridFragmentPlaceholderClickListener(HybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.placeholderView != null) {
            fragment.placeholderView.setVisibility(View.GONE);
        }
        if (fragment.getWebView() != null) {
            fragment.getWebView().reload();
        }
    }
}
