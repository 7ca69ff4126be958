/*
 * Updates the skip button text on each countdown tick with the count that remains.
 */
package app.splash;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.app.AdvertiseFragment;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import io.reactivex.functions.Consumer;

public class CountDownConsumer implements Consumer<Long> {
    public final AdvertiseFragment fragment;
    public final RpcScreenPopup.Item item;

    public CountDownConsumer(AdvertiseFragment fragment, RpcScreenPopup.Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void accept(Long elapsed) throws Exception {
        // The text changes only while elapsed is below countDown. With countDown 3, ticks 0, 1 and
        // 2 show 3, 2 and 1, and tick 3 leaves the text as it is.
        if (elapsed < this.item.countDown) {
            AdvertiseFragment.getSkipView(this.fragment).setText(this.fragment.getString(R.string.splash_jump_over, this.item.countDown - elapsed));
        }

    }
}
