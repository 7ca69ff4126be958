/*
 * Handles the skip button on the splash ad. It stops the countdown, counts the close, queues the
 * move-on event and records a skip tracking event with the ad URL.
 */
package app.splash;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.app.AdvertiseFragment;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import app.home.util2.PopupHelper;
import app.tracking.StatisticTracker;
import app.util5.HandlerUtils;

public class SkipAdClickListener implements View.OnClickListener {
    public final AdvertiseFragment fragment;
    public final RpcScreenPopup.Item item;

    public SkipAdClickListener(AdvertiseFragment fragment, RpcScreenPopup.Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Stopped before the move-on event is queued, so the countdown subscription delivers no
        // more ticks after the skip.
        AdvertiseFragment.getCountdownSubscription(this.fragment).dispose();
        // Uses the same "key_splash" key that AdFetchSource passes to PopupHelper.selectPopup.
        PopupHelper.incrementCloseCount("key_splash");
        HandlerUtils.post(new MoveOnPoster(this));
        if (this.fragment.getActivity() != null) {
            StatisticTracker.newBuilder(this.fragment.getActivity()).setPage(R.string.starUpPage).setAction(R.string.skip).addParam("adUrl", this.item.clickUrl).send();
        }

    }
}
