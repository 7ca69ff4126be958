/*
 * Shows the ad fragment for one item, using the fragment manager of the activity held by its
 * AdItemConsumer, which creates this runnable in accept.
 */
package app.splash;

import com.garmetro.garvilix.app.AdvertiseFragment;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

public class AdShowRunnable implements Runnable {
    public final AdItemConsumer adOwner;
    public final RpcScreenPopup.Item item;

    public AdShowRunnable(AdItemConsumer adOwner, RpcScreenPopup.Item item) {
        this.adOwner = adOwner;
        this.item = item;
    }

    @Override
    public void run() {
        AdvertiseFragment.show(this.adOwner.activity.getSupportFragmentManager(), this.item);
    }
}
