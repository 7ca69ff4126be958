/*
 * Starts a login observable from MineFragment on click and sends a tracking event through the
 * fragment's host activity.
 */
package app.mine.listeners;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.mine.MineFragment;

import app.ui.input.LoginObservables;
import app.tracking.StatisticTracker;

/**
 * 描述：MineFragment 点击监听器
 */
public class MineFragmentLoginClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    public MineFragmentLoginClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click creates and subscribes a new observable; every emitted Integer passes through
        // MineFragmentLoginConsumer before reaching the argument-less subscribe().
        LoginObservables.create()
                .doOnNext(new MineFragmentLoginConsumer(this))
                .subscribe();
        // Tracking is sent after subscribe() returns, using the host activity as context.
        StatisticTracker.newBuilder(fragment.getHostActivity())
                .setPageName(R.string.mine)
                .setEventName(R.string.login)
                .send();
    }
}
