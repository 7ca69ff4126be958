/*
 * Handles the enter button on the guide pages. It posts the splash move-on event on the default
 * EventBus, then records a tracking event if the adapter's fragment is still attached.
 */
package app.splash;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.app.GuideFragment;
import com.garmetro.garvilix.eventbus.EventSplashMoveOn;

import app.tracking.StatisticTracker;

import org.greenrobot.eventbus.EventBus;

public class GuideEnterClickListener implements View.OnClickListener {
    public final GuideFragment.GuidePagerAdapter guideFragment;

    public GuideEnterClickListener(GuideFragment.GuidePagerAdapter adapter) {
        this.guideFragment = adapter;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(EventSplashMoveOn.DUMMY);
        // The guard reads the fragment through the adapter, and the move-on event has already been
        // posted whether or not the guard passes.
        if (this.guideFragment.fragment.getActivity() != null) {
            StatisticTracker.newBuilder(this.guideFragment.fragment.getActivity()).setPage(R.string.starUpGuidePage).setAction(R.string.enter).send();
        }

    }
}
