package app.splash;

import com.garmetro.garvilix.app.AdvertiseFragment;

import k.a.f.g_2;

public class AdErrorConsumer implements g_2<Throwable> {
    public final AdvertiseFragment fragment;

    public AdErrorConsumer(AdvertiseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors delivered here are ignored, and nothing is shown or logged.
     */
    @Override
    public void accept(Throwable error) throws Exception {
    }
}
