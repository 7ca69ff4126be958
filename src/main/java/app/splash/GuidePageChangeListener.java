/*
 * Records a "next" tracking event each time a guide page is selected; scroll position and scroll
 * state changes are ignored.
 */
package app.splash;

import androidx.viewpager.widget.ViewPager;

import com.garvilix.nav.R;
import com.garmetro.garvilix.app.GuideFragment;

import app.tracking.StatisticTracker;

/**
 * 引导页
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final GuideFragment fragment;

    public GuidePageChangeListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skipped when the fragment has no activity, because the tracker builder is created from
        // that activity.
        if (this.fragment.getActivity() != null) {
            StatisticTracker.newBuilder(this.fragment.getActivity()).setPage(R.string.starUpGuidePage).setAction(R.string.next).send();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
