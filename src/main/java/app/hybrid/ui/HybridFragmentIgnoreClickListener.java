package app.hybrid.ui;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridFragment;

/**
 * A title button of the fragment that has no action: it takes the tap, so the tap reaches
 * nothing beneath it.
 */
public class HybridFragmentIgnoreClickListener implements View.OnClickListener {

    public final HybridFragment fragment;

    public HybridFragmentIgnoreClickListener(HybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setPressed(false);
    }
}
