/*
 * Takes an error for the ad fragment and drops it without logging it or touching the fragment.
 */
package app.splash;

import com.garmetro.garvilix.app.AdvertiseFragment;

import io.reactivex.functions.Consumer;

public class AdErrorConsumer implements Consumer<Throwable> {
    public final AdvertiseFragment fragment;

    public AdErrorConsumer(AdvertiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) throws Exception {
    }
}
