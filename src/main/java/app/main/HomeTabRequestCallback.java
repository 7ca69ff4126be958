/*
 * Loads the home tab configuration over RPC and builds the bottom tabs from it. On success the
 * reply is cached as JSON under "frame_info" in GlobalParams before the tabs are built; on error
 * that cache is parsed back and used instead. Both paths pass the refreshTabs and forceRefresh
 * flags from construction to MainActivity.buildTabs and then release the SingletonHolder instance.
 */
package app.main;

import android.text.TextUtils;

import app.callback.RpcCallback;
import app.global.GlobalParams;
import app.home.util.SingletonHolder;

import com.alibaba.fastjson.JSON;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.home.bean.RpcHomeTab;

public class HomeTabRequestCallback extends RpcCallback<RpcHomeTab, RpcHomeTab> {

    public final MainActivity activity;

    public final boolean refreshTabs;

    public final boolean forceRefresh;

    public HomeTabRequestCallback(MainActivity activity, String url, boolean refreshTabs,
                                  boolean forceRefresh) {
        super(url);
        this.activity = activity;
        this.refreshTabs = refreshTabs;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public RpcHomeTab parseResult(RpcHomeTab rpcHomeTab) {
        return rpcHomeTab;
    }

    @Override
    public void onData(RpcHomeTab rpcHomeTab) {
        // Cache the tab config under "frame_info" so a failed request can fall back to it
        GlobalParams.getInstance().putString("frame_info", JSON.toJSONString(rpcHomeTab));
        // The cache write above runs first, so the reply is stored even if building the tabs
        // throws.
        MainActivity.buildTabs(activity, rpcHomeTab, refreshTabs, forceRefresh);
        SingletonHolder.getInstance().release();
    }

    @Override
    public void notifyError(int code, Exception exception) {
        // Request failed: fall back to the cached tab config
        String cached = GlobalParams.getInstance().getString("frame_info");
        // With no cached config (null or empty) an error leaves the tabs unbuilt.
        if (!TextUtils.isEmpty(cached)) {
            try {
                RpcHomeTab rpcHomeTab = JSON.parseObject(cached, RpcHomeTab.class);
                MainActivity.buildTabs(activity, rpcHomeTab, refreshTabs, forceRefresh);
                SingletonHolder.getInstance().release();
            } catch (Exception ignored) {
                // A cache that no longer parses as RpcHomeTab only prints the stack trace; the
                // tabs stay unbuilt and the cache is not cleared.
                ignored.printStackTrace();
            }
        }
    }

}
