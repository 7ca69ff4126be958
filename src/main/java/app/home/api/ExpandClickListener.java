/*
 * Shows the entry area via setEntryVisible(true, 0L) and stores true as the fragment's default
 * entry visibility, the inverse of CollapseClickListener.
 */
package app.home.api;

import android.view.View;

import com.garmetro.garvilix.home.HomeFragment;

public class ExpandClickListener implements View.OnClickListener {
    public final HomeFragment fragment;


    public ExpandClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setEntryVisible(true, 0L);
        fragment.defaultEntryVisible = true;
    }
}
