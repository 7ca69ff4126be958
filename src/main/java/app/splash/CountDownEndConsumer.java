/*
 * Watches countdown ticks, and when the elapsed value equals the item's countDown it posts a
 * MoveOnTask that sends the splash move-on event.
 */
package app.splash;

import com.garmetro.garvilix.app.AdvertiseFragment;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import io.reactivex.functions.Consumer;
import app.util5.HandlerUtils;

public class CountDownEndConsumer implements Consumer<Long> {
    public final AdvertiseFragment fragment;
    public final RpcScreenPopup.Item item;

    public CountDownEndConsumer(AdvertiseFragment fragment, RpcScreenPopup.Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void accept(Long elapsed) throws Exception {
        // Only exact equality fires. With countDown 3 it fires on tick 3, and a tick sequence that
        // passes over that value never posts.
        if (elapsed.longValue() == this.item.countDown) {
            HandlerUtils.post(new MoveOnTask(this));
        }

    }
}
