/*
 * Runnable that refreshes the fragment at the current tab position, but only when that position is
 * zero and lies inside the fragment list.
 */
package app.discovery.home;

import androidx.fragment.app.Fragment;

import app.base.Refreshable;

import com.didichuxing.didiam.bizdiscovery.home.DiscoveryFragment;

/**
 * 当前为第一个标签时立即刷新其fragment
 */
public class InitialTabLoader implements Runnable {

    public final DiscoveryFragment fragment;

    public InitialTabLoader(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The bounds check runs first so the get below cannot go past the list, and an empty list
        // skips the refresh.
        if (DiscoveryFragment.getCurrentTabPosition(fragment) < DiscoveryFragment.getFragments(fragment).size() && DiscoveryFragment.getCurrentTabPosition(fragment) == 0) {
            Fragment f = DiscoveryFragment.getFragments(fragment).get(DiscoveryFragment.getCurrentTabPosition(fragment));

            // Fragments that do not implement Refreshable are left untouched.
            if (f instanceof Refreshable) {
                ((Refreshable) f).refresh();
            }
        }
    }
}
