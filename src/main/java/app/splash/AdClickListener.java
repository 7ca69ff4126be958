/*
 * Handles a tap on the splash ad. It stops the countdown, opens MainActivity, closes the splash
 * activity, routes to the ad's click URL and records a tracking event.
 */
package app.splash;

import android.content.Intent;
import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.app.AdvertiseFragment;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import app.scheme2.SchemeDispatcher;
import app.tracking.StatisticTracker;

public class AdClickListener implements View.OnClickListener {
    public final AdvertiseFragment fragment;
    public final RpcScreenPopup.Item item;

    public AdClickListener(AdvertiseFragment fragment, RpcScreenPopup.Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Disposed first so that callbacks on the countdown subscription stop before navigation
        // begins.
        AdvertiseFragment.getCountdownSubscription(this.fragment).dispose();
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().finish();
        SchemeDispatcher.routeUrl(this.item.clickUrl);
        // The event is sent only while the fragment still has an activity, since getActivity can
        // return null once a fragment is detached.
        if (this.fragment.getActivity() != null) {
            StatisticTracker.newBuilder(this.fragment.getActivity()).setPage(R.string.starUpPage).setAction(R.string.pic).addParam("adUrl", this.item.clickUrl).send();
        }

    }
}
