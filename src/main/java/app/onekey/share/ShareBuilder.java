/*
 * Static entry points that show the share panel as a fragment, either for one ShareInfo or for a
 * list of OneKeyShareInfo, plus a direct launch that skips the panel. Every show method follows
 * the same order. It rejects a null or finishing activity, null content, or a true result from
 * ShareChecker.check. It then builds the fragment, attaches the click callback and state listener,
 * and shows the fragment through the support fragment manager. Fragment creation prefers a factory
 * set on ShareConfig, then picks GlobalShareFragment for the GLOBAL nation and ShareFragment
 * otherwise. Rejections and show failures return null instead of throwing, so callers must handle
 * a null panel.
 */
package app.onekey.share;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.ShareConfig;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.ShareInstrInfo;
import com.didi.onekeyshare.view.fragment.GlobalShareFragment;
import com.didi.onekeyshare.view.fragment.ShareFragment;

import app.onekey.share.callback.ShareCallbacks;
import app.onekey.share.callback.check.ShareChecker;
import app.onekey.share.helper.listener.ShareStateListener;
import app.onekey.share.launch.ShareLauncher;

import java.util.ArrayList;

/**
 * All members are static, and no state is kept between calls.
 */
public final class ShareBuilder {

    /**
     * 根据分享内容显示分享面板列表
     *
     * @param activity    Activity宿主
     * @param shareInfo   分享内容
     * @param callback    点击目标类型后回调
     *
     * @return 分享面板
     */
    public static ShareFragment showShare(@NonNull FragmentActivity activity, @NonNull ShareInfo shareInfo,
                                          ShareCallbacks.ShareCallback callback) {
        // Same as showShareWithListener with no state listener.
        return showShareWithListener(activity, shareInfo, callback, null);
    }

    /**
     * shareFragment展示的回调
     */
    public static ShareFragment showShareWithListener(@NonNull FragmentActivity activity, @NonNull ShareInfo shareInfo,
                                          ShareCallbacks.ShareCallback callback, ShareStateListener stateListener) {
        // A finishing activity gets no panel. The result is null, the same as for every other
        // rejected call.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (shareInfo == null) {
            return null;
        }
        // A true result from ShareChecker.check suppresses the panel and returns null before any
        // fragment is created.
        if (ShareChecker.check(activity, shareInfo)) {
            return null;
        }

        // Goes through createShareFragmentWithInstr with no channel permissions.
        ShareFragment shareFragment = createShareFragment(shareInfo);
        // Any exception while attaching callbacks or showing is logged at debug level and becomes
        // a null result, so the caller cannot tell it apart from a rejected call.
        try {
            shareFragment.setShareCallback(callback);
            shareFragment.setStateListener(stateListener);
            shareFragment.show(activity.getSupportFragmentManager(), null);
            return shareFragment;
        } catch (Exception e) {
            Log.d("ShareBuilder", "try catch fragment commit loss");
            return null;
        }
    }

    /**
     * 根据分享内容、分享渠道权限控制显示分享面板列表
     *
     * @param activity    activity
     * @param shareInfo   分享内容
     * @param instrInfo   分享渠道权限控制
     * @param callback    回调
     *
     * @return ShareFragment
     */
    public static ShareFragment showShareWithInstr(@NonNull FragmentActivity activity, @NonNull ShareInfo shareInfo
            , @Nullable ShareInstrInfo instrInfo, @Nullable ShareCallbacks.ShareCallback callback, ShareStateListener stateListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (shareInfo == null) {
            return null;
        }
        if (ShareChecker.check(activity, shareInfo)) {
            return null;
        }
        // A null instrInfo builds the same fragment as showShare. A configured factory or the
        // GLOBAL nation ignores instrInfo.
        ShareFragment shareFragment = createShareFragmentWithInstr(shareInfo, instrInfo);
        try {
            shareFragment.setShareCallback(callback);
            shareFragment.setStateListener(stateListener);
            shareFragment.show(activity.getSupportFragmentManager(), null);
            return shareFragment;
        } catch (Exception e) {
            Log.d("ShareBuilder", "try catch fragment commit loss");
            return null;
        }
    }

    /**
     * 显示多个分享面板列表
     *
     * @param activity    宿主activity
     * @param shareList   分享内容List
     * @param callback    回调
     */
    public static ShareFragment showShareList(@NonNull FragmentActivity activity, @NonNull ArrayList<OneKeyShareInfo> shareList,
                                              @Nullable ShareCallbacks.ShareCallback callback) {
        // Same as showShareListWithListener with no state listener.
        return showShareListWithListener(activity, shareList, callback, null);
    }

    /**
     * shareFragment展示的回调
     */
    public static ShareFragment showShareListWithListener(@NonNull FragmentActivity activity, @NonNull ArrayList<OneKeyShareInfo> shareList,
                                              @Nullable ShareCallbacks.ShareCallback callback, ShareStateListener stateListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Only a null list is rejected here. An empty list goes on to ShareChecker.check.
        if (shareList == null) {
            return null;
        }

        // Uses the list overload of ShareChecker.check, and a true result returns null.
        if (ShareChecker.check(activity, shareList)) {
            return null;
        }
        ShareFragment shareFragment = createShareFragmentForList(shareList);
        try {
            shareFragment.setShareCallback(callback);
            shareFragment.setStateListener(stateListener);
            shareFragment.show(activity.getSupportFragmentManager(), null);
            return shareFragment;
        } catch (Exception e) {
            Log.d("ShareBuilder", "try catch fragment commit loss");
            return null;
        }
    }

    /**
     * 根据分享内容显示分享面板列表
     *
     * @param activity     Activity宿主
     * @param shareInfo    分享内容
     * @param itemCallback 点击每个类型回调
     *
     * @return 分享面板
     */
    public static ShareFragment showShareWithItemCallback(@NonNull FragmentActivity activity, @NonNull ShareInfo shareInfo,
                                                          ShareCallbacks.ShareItemCallback itemCallback) {
        // Same as showShareWithItemCallbackAndListener with no state listener.
        return showShareWithItemCallbackAndListener(activity, shareInfo, itemCallback, null);
    }

    /**
     * shareFragment展示的回调
     */
    public static ShareFragment showShareWithItemCallbackAndListener(@NonNull FragmentActivity activity, @NonNull ShareInfo shareInfo,
                                                          ShareCallbacks.ShareItemCallback itemCallback, ShareStateListener stateListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (shareInfo == null) {
            return null;
        }
        if (ShareChecker.check(activity, shareInfo)) {
            return null;
        }

        ShareFragment shareFragment = createShareFragment(shareInfo);
        try {
            // Only the item callback is set here. These variants never call setShareCallback, so a
            // panel built here gets no ShareCallback from this class.
            shareFragment.setShareItemCallback(itemCallback);
            shareFragment.setStateListener(stateListener);
            shareFragment.show(activity.getSupportFragmentManager(), null);
            return shareFragment;
        } catch (Exception e) {
            Log.d("ShareBuilder", "try catch fragment commit loss");
            return null;
        }
    }

    /**
     * 显示多个分享面板列表
     *
     * @param activity     宿主activity
     * @param shareList    分享内容List
     * @param itemCallback 回调
     */
    public static ShareFragment showShareListWithItemCallback(@NonNull FragmentActivity activity, @NonNull ArrayList<OneKeyShareInfo> shareList,
                                                              @Nullable ShareCallbacks.ShareItemCallback itemCallback) {
        // Same as showShareListWithItemCallbackAndListener with no state listener.
        return showShareListWithItemCallbackAndListener(activity, shareList, itemCallback, null);
    }

    /**
     * shareFragment展示的回调
     */
    public static ShareFragment showShareListWithItemCallbackAndListener(@NonNull FragmentActivity activity, @NonNull ArrayList<OneKeyShareInfo> shareList,
                                                              @Nullable ShareCallbacks.ShareItemCallback itemCallback, ShareStateListener stateListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        if (shareList == null) {
            return null;
        }
        if (ShareChecker.check(activity, shareList)) {
            return null;
        }

        ShareFragment shareFragment = createShareFragmentForList(shareList);
        try {
            // As in the single-content variant, the item callback replaces the ShareCallback used
            // by showShareListWithListener.
            shareFragment.setShareItemCallback(itemCallback);
            shareFragment.setStateListener(stateListener);
            shareFragment.show(activity.getSupportFragmentManager(), null);
            return shareFragment;
        } catch (Exception e) {
            Log.d("ShareBuilder", "try catch fragment commit loss");
            return null;
        }
    }

    /**
     * Builds the panel for a list. A fragment factory on ShareConfig takes precedence over the
     * nation setting.
     */
    public static ShareFragment createShareFragmentForList(@NonNull ArrayList<OneKeyShareInfo> shareList) {
        ShareConfig shareConfig = ShareConfig.getInstance();
        if (shareConfig.getFragmentFactory() != null) {
            return shareConfig.getFragmentFactory().createFragment(shareList);
        }
        // Without a factory, GLOBAL gets GlobalShareFragment and every other nation value gets
        // ShareFragment.
        switch (shareConfig.getNation()) {
            case GLOBAL:
                return GlobalShareFragment.newInstance(shareList);

            default:
                return ShareFragment.newInstance(shareList);
        }
    }

    /**
     * 创建分享面板
     *
     * @param shareInfo 分享内容
     *
     * @return 分享面板
     */
    public static ShareFragment createShareFragment(@NonNull ShareInfo shareInfo) {
        // Delegates with a null instrInfo, which selects the ShareFragment overload without
        // channel permissions.
        return createShareFragmentWithInstr(shareInfo, null);
    }

    /**
     * 根据分享渠道权限创建分享面板
     *
     * @param shareInfo 分享内容
     * @param instrInfo 分享渠道权限
     *
     * @return 分享面板
     */
    public static ShareFragment createShareFragmentWithInstr(@NonNull ShareInfo shareInfo
            , @Nullable ShareInstrInfo instrInfo) {
        ShareConfig shareConfig = ShareConfig.getInstance();
        // A configured factory receives only shareInfo, so instrInfo is dropped in that case.
        if (shareConfig.getFragmentFactory() != null) {
            return shareConfig.getFragmentFactory().createFragment(shareInfo);
        }
        switch (shareConfig.getNation()) {
            case GLOBAL:
                return GlobalShareFragment.newInstance(shareInfo);
            default:
                // Only the non-GLOBAL path uses instrInfo, and a null value picks the overload
                // without it.
                if (instrInfo == null) {
                    return ShareFragment.newInstance(shareInfo);
                } else {
                    return ShareFragment.newInstance(shareInfo, instrInfo);
                }
        }
    }

    /**
     * 启动分享，不显示分享面板
     *
     * @param context     上下文
     * @param shareInfo   分享内容
     * @param shareResult 分享结果
     */
    public static void shareToChannel(@NonNull Context context, @NonNull OneKeyShareInfo shareInfo,
                                      @NonNull ShareCallbacks.ShareCallback shareResult) {
        // Hands the content straight to ShareLauncher, with no activity, content or ShareChecker
        // checks and no panel.
        ShareLauncher.launch(context, shareInfo, shareResult);
    }
}
