/*
 * Hides the entry area via setEntryVisible(false, 0L) and stores false as the fragment's default
 * entry visibility, the inverse of ExpandClickListener.
 */
package app.home.api;

import android.view.View;

import com.garmetro.garvilix.home.HomeFragment;

public class CollapseClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public CollapseClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setEntryVisible(false, 0L);
        fragment.defaultEntryVisible = false;
    }
}
