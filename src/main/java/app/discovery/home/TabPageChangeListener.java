/*
 * Reacts to tab changes in the discovery pager. It records the new position on the fragment and
 * schedules the follow tab's update flag to be cleared. It then refreshes the newly shown page and
 * builds a tracking event labelled by tab.
 */
package app.discovery.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.Refreshable;
import app.executor.MainThreadExecutor;
import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.home.DiscoveryFragment;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final DiscoveryFragment fragment;

    public TabPageChangeListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored first, so later reads of the current tab, such as
        // InitialTabLoader's, see the new value.
        DiscoveryFragment.setCurrentTabPosition(fragment, position);

        if (position == 0) {
            // Selecting the first tab clears the care-updated flag one second later through
            // DelayedFollowRefresh, not at once.
            MainThreadExecutor.getInstance().executeDelayed(new DelayedFollowRefresh(this), 1000L);
        }

        // While the adapter is still null, no page is refreshed.
        if (DiscoveryFragment.getTabAdapter(fragment) != null) {
            Fragment f = DiscoveryFragment.getTabAdapter(fragment).getFragment(position);

            if (f instanceof Refreshable) {
                ((Refreshable) f).refresh();
            }
        }

        String label = null;
        // Positions 0 to 3 map to the four labels below; any other position leaves the label null.
        switch (position) {
            case 0:
                label = "followTab";
                break;
            case 1:
                label = "rcmdTab";
                break;
            case 2:
                label = "videoTab";
                break;
            case 3:
                label = "qaTab";
                break;
        }
        StatisticTracker.newBuilder()
                .module("discovery")
                .event("topTab")
                .value((Object) label);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
