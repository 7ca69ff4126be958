/*
 * Receives the fetched ad item and posts an AdShowRunnable through SplashActivity.postPendingTask,
 * so the ad fragment is shown by that runnable rather than inside accept.
 */
package app.splash;

import com.garmetro.garvilix.app.SplashActivity;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import io.reactivex.functions.Consumer;

public class AdItemConsumer implements Consumer<RpcScreenPopup.Item> {
    public final SplashActivity activity;

    public AdItemConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(RpcScreenPopup.Item item) throws Exception {
        SplashActivity.postPendingTask(this.activity, new AdShowRunnable(this, item));
    }
}
