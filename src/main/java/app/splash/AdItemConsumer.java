package app.splash;

import com.garmetro.garvilix.app.SplashActivity;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import k.a.f.g_2;

public class AdItemConsumer implements g_2<RpcScreenPopup.Item> {
    public final SplashActivity activity;

    public AdItemConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The ad is not shown here but queued through SplashActivity.postPendingTask.
     */
    @Override
    public void accept(RpcScreenPopup.Item item) throws Exception {
        SplashActivity.postPendingTask(this.activity, new AdShowRunnable(this, item));
    }
}
