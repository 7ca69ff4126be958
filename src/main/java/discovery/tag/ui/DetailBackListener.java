/*
 * Click listener for the tag detail screen that finishes the Activity hosting the
 * DiscoveryTagDetailFragment, which closes the whole screen rather than only removing the
 * fragment.
 */
package discovery.tag.ui;

import android.view.View;

import com.didichuxing.didiam.bizdiscovery.tag.DiscoveryTagDetailFragment;

public class DetailBackListener implements View.OnClickListener {
    public final DiscoveryTagDetailFragment fragment;

    public DetailBackListener(DiscoveryTagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
