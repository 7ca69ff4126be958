/*
 * Passes the RpcRentTab response through parseResult unchanged, then onData hands it to the
 * RentFragment's home top view via bindTabs. Because of this, the tabs are rebound on every
 * successful response for the given topic.
 */
package app.home.ui.listener;

import com.garmetro.garvilix.home.bean.RpcRentTab;
import com.garmetro.garvilix.home.fragment.RentFragment;

import app.callback.RpcCallback;

public class RentTabCallback extends RpcCallback<RpcRentTab, RpcRentTab> {
    public final RentFragment fragment;

    public RentTabCallback(RentFragment fragment, String topic) {
        super(topic);
        this.fragment = fragment;
    }

    @Override
    public void onData(RpcRentTab result) {
        RentFragment.getHomeTopView(fragment).bindTabs(result);
    }

    @Override
    public RpcRentTab parseResult(RpcRentTab result) {
        return result;
    }
}
