/*
 * Moves the home fragment to a target state, doing nothing if it is already there. Otherwise it
 * resets the content, records the old state as the last state, stores the new one, and then acts
 * per state. Empty does nothing more. Net error loads page data with a bundle naming that state,
 * then destroys the view. Recommend resets the city panel, then destroys the view. Every other
 * state loads page data with no bundle.
 */
package app.home.api;

import android.os.Bundle;

import com.garmetro.garvilix.home.HomeFragment;

public class HomeStateRunnable implements Runnable {

    public final HomeFragment fragment;
    public final HomeFragment.State state;

    public HomeStateRunnable(HomeFragment fragment, HomeFragment.State state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        if (HomeFragment.getState(fragment) == state) {
            return;
        }
        fragment.resetContent(true);
        // The last state must be read before setState overwrites it.
        HomeFragment.setLastState(fragment, HomeFragment.getState(fragment));
        HomeFragment.setState(fragment, state);
        switch (state) {
            case SHOW_CONTENT_EMPTY:
                break;
            case SHOW_NET_ERROR: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("__home_state", HomeFragment.State.SHOW_NET_ERROR);
                fragment.loadPageData(bundle);
                fragment.destroyView();
                break;
            }
            case SHOW_RECOMMEND:
                HomeFragment.resetCityPanel(fragment);
                fragment.destroyView();
                break;
            default:
                fragment.loadPageData((Bundle) null);
                break;
        }
    }
}
