/*
 * Helpers for the splash screen. They build the observable that fetches the splash ad, decide once
 * whether a channel icon should appear, and decide whether the guide pages should be shown.
 */
package app.splash;

import android.text.TextUtils;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import app.global.AppConstants;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.storage.ConfigStore;
import app.config3.AmConfig;

/**
 * 开机页、广告页逻辑
 */

public class SplashHelper {
    public static final String SHOW_CHANNEL_ICON_KEY = "show_channel_icon";
    public static final String GUIDE_VERSION_CODE_KEY = "guide_version_code";

    /**
     * Runs AdFetchSource on the io scheduler to keep the network call off the main thread, and
     * delivers the item on the main thread.
     */
    public static Observable<RpcScreenPopup.Item> createSplashObservable() {
        return Observable.create(new AdFetchSource())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 处理首次展示渠道标识的逻辑
     * @return 渠道图标资源，没有则为 0
     */
    public static int getChannelIconRes() {
        // 这个逻辑不用每次都检查，一次就OK
        if (ConfigStore.getInstance().getBoolean(SHOW_CHANNEL_ICON_KEY, true)) {
            String channel = AppConstants.getChannel(CFGlobalApplicationInitDelegate.getAppContext());
            // An empty channel returns 0 before the flag is cleared, so the check runs again on
            // the next call.
            if (TextUtils.isEmpty(channel)) {
                return 0;
            }
            int channelIconRes = 0;
            switch (channel) {
                case "100050": //xiaomi 小米
                    channelIconRes = R.drawable.icon_channel_xiaomi;
                    break;
                case "100044": //huawei 华为
                    channelIconRes = R.drawable.icon_channel_huawei;
                    break;
                default:
                    // DO Nothing
            }
            // The flag is cleared after the first non-empty channel whether or not it matched, so
            // later calls go straight to 0.
            ConfigStore.getInstance().putBoolean(SHOW_CHANNEL_ICON_KEY, false);
            return channelIconRes;
        }
        return 0; // 对于小米华为渠道，只使用一次
    }

    /**
     * 判断是否应该展示【引导页】
     */
    public static boolean shouldShowGuide() {
        int guideVersionCode = AmConfig.current().getInt(GUIDE_VERSION_CODE_KEY, 0);
        // The guide shows unless the stored code is exactly 36. An unset value reads as 0, so the
        // guide shows.
        return 36 != guideVersionCode;
    }
}
