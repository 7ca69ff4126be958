/*
 * Hosts a hybrid web page inside a Fragment and acts as the native side the page's bridge code
 * talks to. onCreate builds a HybridModel from the fragment arguments. onViewCreated finds the
 * title bar and FusionWebView in the layout, configures the web view and loads the model's URL.
 * The WebViewHost and UpdateUIHandler methods then read the fields that onViewCreated fills
 * (webView, titleBar, webConfig, the title views) and the shareModel that showShare stores. File
 * picking leaves through launch() with request code 150 and returns through onActivityResult,
 * which also routes other request codes to the image and info export modules.
 */
package com.garmetro.garvilix.hybrid.entrance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient;
import com.garvilix.share.ShareModel;
import com.garmetro.garvilix.hybrid.R;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.garmetro.garvilix.hybrid.module.image.ImageModule;
import com.garmetro.garvilix.hybrid.widget.HybridTitleBar;
import com.garmetro.garvilix.hybrid.widget.WebTitleLeftView;
import com.garmetro.garvilix.hybrid.widget.WebTitleRightView;

import app.hybrid.ui.HybridFragmentIgnoreClickListener;
import app.hybrid.ui.HybridFragmentPlaceholderClickListener;
import app.hybrid.ui.HybridFragmentShareClickListener;
import app.hybrid.cache.CacheStats;
import app.hybrid.cache.CustomWebChromeClient;
import app.hybrid.cache.WebConfig;
import app.hybrid.cache.PageWebViewClient;
import app.hybrid.bridge.WebViewHost;
import web.filechooser.ChooserIntentBuilder;
import web.filechooser.ChooserLauncher;
import web.filechooser.FileChooserHandler;
import app.hybrid.view.ModuleViewHelper;
import app.global.AppConstants;
import lib.platform.hybrid.ExportModule;
import sdk.hybrid.ModuleManager;
import fusion.core.container.UpdateUIHandler;
import app.sdk.fusion.web.WebClient;
import app.onekey.share.callback.ShareCallbacks;

import org.json.JSONObject;

public class HybridFragment extends Fragment implements ChooserLauncher, WebViewHost, UpdateUIHandler {
    public HybridModel hybridModel;
    public HybridTitleBar titleBar;
    public View placeholderView;
    public TextView titleText;
    public ShareModel shareModel;
    /**
     * Stored by setBackPressListener.
     */
    public WebViewHost.BackPressListener callback;
    public WebTitleLeftView leftTitleView;
    public WebTitleRightView rightTitleView;
    /**
     * Set together with filePathCallback in launch() and read when request 150 comes back.
     */
    public ChooserIntentBuilder fileChooser;
    /**
     * Pending web file-chooser callback; cleared after it receives a value, so each callback is
     * answered only once.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public final View.OnClickListener leftClickListener = new HybridFragmentPlaceholderClickListener(this);

    public final View.OnClickListener rightClickListener = new HybridFragmentIgnoreClickListener(this);

    public ShareModel getShareModel() {
        return shareModel;
    }

    public FusionWebView webView;

    public WebConfig webConfig;

    public CacheStats webViewState;

    @Override
    public void setTitleText(String title) {

    }

    /**
     * Returns null while webView is unset, which is before onViewCreated runs. The cast is
     * unchecked and relies on the web view returning an instance of cls.
     */
    public final <T extends ExportModule> T getModule(Class<T> cls) {
        T instance = null;
        FusionWebView webView = getWebView();
        if (webView != null) {
            instance = (T) webView.getExportModuleInstance(cls);
        }
        return instance;
    }

    /**
     * The visible flag is ignored. The method turns the title bar's right button into a share
     * button when a share model has been stored and both the title bar and the right title view
     * exist.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        if (shareModel == null) {
            return;
        }

        final HybridTitleBar titleBar = getTitleBar();
        View contentView = getContentView();
        // getContentView returns rightTitleView, which onViewCreated creates only when the model
        // has a title bar, so pages without one return here.
        if (titleBar == null || contentView == null) {
            return;
        }

        // At least one of the four share targets must be non-null; otherwise the right button
        // keeps its current listener and visibility.
        if (shareModel != null && (shareModel.mShareWXFriends != null
                || shareModel.mShareWXCircle != null || shareModel.mShareSMS != null
                    || shareModel.channelModels != null)) {
            // The listener receives the share model from the time of this call, so a later
            // showShare does not update it until this method runs again.
            titleBar.getRightButton().setOnClickListener(new HybridFragmentShareClickListener(this, shareModel));
            titleBar.getRightButton().setVisibility(View.VISIBLE);
            titleBar.getRightButton().setText("分享");
        }
    }

    @Override
    public boolean handleUrl(String url) {
        return false;
    }

    @Override
    public void onPageStart(String url) {

    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void showShare(ShareModel shareModel) {
        // Only stores the model; the share button appears on the next setProgressVisible call.
        this.shareModel = shareModel;
    }

    @Override
    public void showShareWithCallback(ShareModel shareModel, ShareCallbacks.ShareCallback shareCallback) {

    }

    @Override
    public void onReceivedTitle(String title) {
        final HybridTitleBar titleBar = getTitleBar();
        // Titles are ignored when empty or when the model has no title bar; hybridModel comes from
        // onCreate, so this must not run before it.
        if (titleBar != null && hybridModel.hasTitleBar() && !TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void notifyEvent(String eventType, int preRequestId, String data) {

    }

    @Override
    public void callbackJs(JSONObject res) {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void reload2() {

    }

    /**
     * Untyped form of getModule, with the same null result before the web view is set.
     */
    @Override
    public Object getExportModuleInstance(Class cls) {
        FusionWebView webView = getWebView();
        if (webView == null) {
            return null;
        }
        return webView.getExportModuleInstance(cls);
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Successful results are dispatched by request code: the listed image codes go to
        // ImageModule, 124 to InfoModule, and 150 to the pending file chooser; other codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                case 101:
                case 103:
                case 104:
                case 105:
                case 106:
                case 110:
                    // imageModule
                    getModule(ImageModule.class).handleActivityResult(requestCode, resultCode, data);
                    break;
                case 124:
                    // infoModule
                    getModule(InfoModule.class).onReadPhoneContactResult(data);
                    break;
                case 150:
                    /* Callback from ChooserLauncher */
                    if (filePathCallback != null) {
                        Uri[] arr;
                        // Falls back to the static parser when launch() stored no builder.
                        if (fileChooser == null) {
                            arr = ChooserIntentBuilder.parseResultIntent(resultCode, data);
                        } else {
                            arr = fileChooser.resolveResult(resultCode, data);
                        }
                        filePathCallback.onReceiveValue(arr);
                        filePathCallback = null;
                    }
                    break;
            }
        } else if (requestCode == 150) {
            /* Callback from ChooserLauncher */
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which reads hasTitleBar and getUrl from this model.
        hybridModel = new HybridModel.Builder(getArguments()).build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onViewCreated looks up a HybridTitleBar and a FusionWebView in this layout; without them
        // the title bar is never shown and no page loads.
        return inflater.inflate(R.layout.driver_sdk_activity_fusion, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FusionWebView webView = getWebView();
        if (webView != null) {
            // Runs a script that pauses every audio and video element, each inside its own try
            // block, so one failing element does not stop the rest. It is queued before destroy()
            // tears the view down.
            webView.loadUrl(
                    "javascript:(function(){"
                            + "Array.prototype.slice.call(document.getElementsByTagName('audio')).concat(Array.prototype.slice.call(document.getElementsByTagName('video')))"
                            + ".forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});"
                            + "})();");
            webView.clearFocus();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // Code 120 goes to ImageModule; every other code goes to the default handling.
        switch (requestCode) {
            case 120: {
                final ImageModule imageModule = getModule(ImageModule.class);
                imageModule.handleRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleViewHelper helper = new ModuleViewHelper(view);

        titleBar = helper.find(HybridTitleBar.class);

        // Without a title bar the left and right title views stay null, so getContentView and
        // getLoadingView return null and setProgressVisible and hideErrorPage do nothing.
        if (!hybridModel.hasTitleBar()) {
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        } else {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
            leftTitleView = new WebTitleLeftView(getActivity());
            rightTitleView = new WebTitleRightView(getActivity());
        }

        // When the view is created again, the previous web view is destroyed before the field is
        // replaced, so the old instance is not left running.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        webView = helper.find(FusionWebView.class);

        if (webView != null) {
            // The config is built from the URL and what ModuleManager resolves for it; start() is
            // called now, and startLoad() only right before a load.
            webConfig = new WebConfig(hybridModel.getUrl(), ModuleManager.getInstance().resolve(getContext(), hybridModel.getUrl()));
            webConfig.start();
            webViewState = new CacheStats();

            WebSettings webSettings = webView.getSettings();
            String ua = webSettings.getUserAgentString();
            String uaSuffix = AppConstants.getUserAgentSuffix();
            // The app suffix is appended to the web view's default agent, so a page sees the
            // standard string followed by the suffix.
            ua = ua + uaSuffix;
            webSettings.setUserAgentString(ua);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // A fixed zoom of 100 keeps page text at its authored size regardless of the system
            // font scale.
            webSettings.setTextZoom(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content modes exist only from API 21, hence the version check.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            Omega.addJsOmegaSDK(webView);
            // PageWebViewClient receives this host, and the analytics client is attached as its
            // delegate.
            WebClient webViewClient = new PageWebViewClient(this);
            webViewClient.setDelegate(new OmegaWebViewClient());
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new CustomWebChromeClient(this));

            String url = hybridModel.getUrl();
            // isNetworkUrl accepts only http and https URLs; any other URL leaves the view empty
            // and startLoad is never called.
            if (URLUtil.isNetworkUrl(url)) {
                webConfig.startLoad();
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public FileChooserHandler getNavigator() {
        // Each call creates a new handler bound to the current web view and to this fragment as
        // launcher.
        return new FileChooserHandler(getWebView(), this);
    }

    @Override
    public void setBackPressListener(WebViewHost.BackPressListener listener) {
        this.callback = listener;
    }

    @Override
    public CacheStats getCacheStats() {
        return webViewState;
    }

    @Override
    public final HybridModel getHybridModel() {
        return hybridModel;
    }

    @Override
    public void updateUI(String action, Object... args) {
        // An empty or null action returns at once; actions other than the one case fall through
        // the switch with no effect.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.garmetro.garvilix.intent.action.SET_TITLE_BAR_RIGHT": {
                if (getTitleBar() != null && args != null && args.length > 0) {
                    if (!TextUtils.isEmpty(String.valueOf(args[0]))) {
                        String colorStr = "";
                        if (args.length >= 2) {
                            colorStr = String.valueOf(args[1]);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public HybridTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public WebConfig getWebConfig() {
        return webConfig;
    }

    @Override
    public void startIntent(Intent intent) {
        // Rather than starting the intent, hands it back as the host activity's result and
        // finishes that activity; does nothing when the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void launch(WebView webView, ValueCallback<Uri[]> filePathCallback,
                       ChooserIntentBuilder fileChooser) {
        this.filePathCallback = filePathCallback;
        this.fileChooser = fileChooser;
        // Both fields are stored before starting, so the request-150 branch of onActivityResult
        // can find them; fileChooser must be non-null here.
        startActivityForResult(fileChooser.createIntent(), 150);
    }

    @Override
    public final UpdateUIHandler getUpdateUIHandler() {
        return this;
    }

    /**
     * Returns the right title view, which is null when the model has no title bar.
     */
    @Override
    public WebTitleRightView getContentView() {
        return rightTitleView;
    }

    @Override
    public WebTitleLeftView getLoadingView() {
        return leftTitleView;
    }

    @Override
    public void hideErrorPage() {
        // Hides the right title view that getContentView returns.
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }
}
