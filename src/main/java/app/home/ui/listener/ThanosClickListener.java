/*
 * Serves as a retry handler: it hides the ThanosFragment's error layout and then reloads the
 * Thanos view's URL. It undoes what ThanosRenderListener.onException shows.
 */
package app.home.ui.listener;

import android.view.View;

import com.garmetro.garvilix.home.fragment.ThanosFragment;

public class ThanosClickListener implements View.OnClickListener {
    public final ThanosFragment fragment;

    public ThanosClickListener(ThanosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ThanosFragment.getErrorLayout(fragment).setVisibility(View.GONE);
        ThanosFragment.getThanosView(fragment).loadUrl();
    }
}
