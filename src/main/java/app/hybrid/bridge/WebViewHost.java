/*
 * Bridge code uses this contract to drive a hosted page: navigation and reloads, the title bar,
 * loading and error views, sharing, and delivering callbacks and events back to JavaScript. It
 * also defines two action strings for title bar changes and a nested back-press listener.
 */
package app.hybrid.bridge;

import android.content.Intent;
import android.view.View;

import com.garvilix.share.ShareModel;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.hybrid.widget.HybridTitleBar;

import web.filechooser.FileChooserHandler;
import app.hybrid.cache.CacheStats;
import app.hybrid.cache.WebConfig;
import shared.sdk.hybrid.context.HybridContext;
import app.onekey.share.callback.ShareCallbacks;

import org.json.JSONObject;

/**
 * Container that hosts a hybrid web page.
 */
public interface WebViewHost extends HybridContext {

    /**
     * Action names for changing the title bar's right side and its name, both under the same fully
     * qualified prefix.
     */
    String ACTION_SET_TITLE_BAR_RIGHT = "com.garmetro.garvilix.intent.action.SET_TITLE_BAR_RIGHT";
    String ACTION_SET_TITLE_BAR_NAME = "com.garmetro.garvilix.intent.action.ACTION_SET_TITLE_BAR_NAME";

    FileChooserHandler getNavigator();

    View getLoadingView();

    void startIntent(Intent intent);

    HybridModel getHybridModel();

    CacheStats getCacheStats();

    void closePage();

    void hideErrorPage();

    HybridTitleBar getTitleBar();

    View getContentView();

    void loadUrl(String url);

    void onReceivedTitle(String title);

    void callbackJs(JSONObject callbackData);

    void notifyEvent(String event, int code, String data);

    void setBackPressListener(BackPressListener backPressListener);

    void reload2();

    boolean handleUrl(String url);

    void setTitleText(String text);

    void onPageStart(String text);

    WebConfig getWebConfig();

    void showShare(ShareModel shareModel);

    void showShareWithCallback(ShareModel mModel, ShareCallbacks.ShareCallback callback);

    void setProgressVisible(boolean visible);

    /**
     * BackPressCallback implements this listener and forwards each press to a JavaScript callback.
     * A host receives one through setBackPressListener.
     */
    interface BackPressListener {
        void onBackPressed();
    }
}
