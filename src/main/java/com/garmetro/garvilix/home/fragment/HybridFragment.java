/*
 * Hosts a hybrid web page in a fragment: it builds the page model from the fragment arguments and
 * loads the model's URL into one of two web view setups, chosen once by the fusion flag. Each
 * setup creates a bridge and a module registry, attaches clients built with this fragment, and
 * loads only http or https URLs. The fragment also serves as the page's host for the title bar,
 * sharing, module lookup, activity and permission results, and file choosing. Back presses go
 * through an OnBackPressedCallback that stays enabled only while the web history has an entry to
 * return to; this is recomputed on URL, state and visibility changes.
 */
package com.garmetro.garvilix.home.fragment;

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
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.android.core.FusionBaseWebView;
import com.didi.onehybrid.api.core.IWebSettings;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient;
import com.garvilix.share.ShareModel;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.hybrid.module.image.ImageModule;
import com.garmetro.garvilix.hybrid.widget.HybridTitleBar;
import com.garmetro.garvilix.hybrid.widget.WebTitleLeftView;
import com.garmetro.garvilix.hybrid.widget.WebTitleRightView;

import app.core.base.env.EnvUtils;
import app.core.base.hybrid.page.HybridHost;
import app.core.base.hybrid.page.contract.FileChooserRequest;
import app.core.base.hybrid.page.contract.HybridPageContext;
import app.core.base.hybrid.page.contract.HybridPageView;
import app.core.base.hybrid.view.ViewFinder;
import app.core.base.hybrid.web.FusionPageClient;
import app.core.base.hybrid.web.FusionUiDelegate;
import app.core.base.hybrid.web.HybridBridge;
import app.core.base.hybrid.web.LegacyChromeClient;
import app.core.base.hybrid.web.LegacyPageClient;
import app.core.base.hybrid.web.ModuleRegistry;
import app.core.base.ui.listener.PageUiListener;
import app.shared.foundation.trace.TraceRecorder;
import app.shared.share.ShareLauncher;
import f.e.e0.n.e_2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class HybridFragment extends Fragment implements HybridPageView, HybridHost, e_2, PageUiListener {
    /**
     * Set together with filePathCallback by openFileChooser and read when request code 150
     * returns; when it is null, the default parser handles the result.
     */
    public FileChooserRequest fileChooser;
    public HybridHost.Callback callback;
    public HybridTitleBar titleBar;
    public WebTitleLeftView leftTitleView;
    public WebTitleRightView rightTitleView;
    public HybridModel hybridModel;
    public ShareModel shareModel;
    /**
     * Read once, when the fragment is constructed, from the flag keyed onehybrid3.x_fusion_enable
     * (default false). For this instance it fixes which web view path onViewCreated builds and
     * which field getActiveWebView returns.
     */
    public final boolean fusionEnabled = f.f.b.c.a.a("onehybrid3.x_fusion_enable", false).a();
    /**
     * Set only on the fusion path; getActiveWebView hands it out only when it is a FusionWebView.
     */
    public f.e.e0.l.b.b_2 fusionWebView;
    /**
     * Set only on the legacy path; a later initLegacyWebView call destroys the previous instance
     * before replacing it.
     */
    public FusionWebView webView;
    public HybridBridge bridge;
    /**
     * The web view's pending file-chooser callback; it is cleared after one delivery so the result
     * is passed back only once.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ModuleRegistry moduleRegistry;
    /**
     * Starts disabled and is enabled only while computeBackOffset finds a history entry to go back
     * to.
     */
    public OnBackPressedCallback backPressedCallback;

    public final View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public final View.OnClickListener dummyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page model must exist before onViewCreated, which reads its title flag and URL.
        hybridModel = new HybridModel.Builder(getArguments()).build();
        registerBackCallback();
    }

    private void registerBackCallback() {
        // Created disabled, so back presses pass to outer callbacks until a URL, state or
        // visibility change enables it.
        backPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                Integer backIndex = getBackIndex();
                WebView webView = getActiveWebView();
                // Example: history [A, B, C] gives an offset of 3 - 1 - 3 = -1, so the web view
                // steps back one entry.
                if (backIndex != null && webView != null) {
                    webView.goBackOrForward(backIndex);
                } else {
                    // 使外层 OnBackPressedCallback 可以收到后续回调
                    getBackCallback().setEnabled(false);

                    // 再次触发 OnBackPressedCallback
                    if (getActivity() != null) {
                        getActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                }
            }
        };

        if (getActivity() != null) {
            // The callback is bound to the fragment's lifecycle and is removed when the fragment
            // is destroyed. Without an activity, nothing is registered and back presses never
            // reach the web history.
            getActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }
    }

    private OnBackPressedCallback getBackCallback() {
        return backPressedCallback;
    }

    private Integer getBackIndex() {
        return computeBackOffset();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both web view paths later look up the container driver_sdk_activity_fusion_web_view in
        // this layout.
        return inflater.inflate(R.layout.driver_sdk_activity_fusion, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The lookup may yield null, so every use of the title bar below is null-checked.
        titleBar = new ViewFinder(rootView).find(HybridTitleBar.class);
        // The left and right title views exist only when the model enables the title; otherwise
        // they stay null, and setupShareButton and hideRightTitle then do nothing.
        if (hybridModel.isTitleEnabled()) {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
            leftTitleView = new WebTitleLeftView(getActivity());
            rightTitleView = new WebTitleRightView(getActivity());
        } else if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        // The trace label records which of the two web view paths this page took.
        if (fusionEnabled) {
            TraceRecorder.getInstance().record("createFusion3");
            initFusionWebView(rootView);
        } else {
            TraceRecorder.getInstance().record("createFusion2");
            initLegacyWebView(rootView);
        }
    }

    private void initFusionWebView(View rootView) {
        // With no activity nothing is built, which leaves fusionWebView, bridge and moduleRegistry
        // null.
        if (getActivity() == null) {
            return;
        }
        // The builder receives the layout's container with match-parent size, a FusionUiDelegate
        // wrapping this fragment, and the settings subclass below, and is then built.
        f.e.e0.m.b.a fusionContainer = new f.e.e0.m.b.a.a_2(getActivity()).a(new f.e.e0.k.b.a())
                .a(rootView.<FrameLayout>findViewById(R.id.driver_sdk_activity_fusion_web_view),
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                ).a(new FusionUiDelegate(HybridFragment.this))
                .a(new f.e.e0.m.b.b_2(getActivity()) {
                    @Override
                    public void a(@NotNull IWebSettings fusionWebSetting) {
                        // The parent's settings run first. The user agent is then read back and
                        // passed in again with the environment suffix appended, matching the
                        // legacy path's user-agent handling.
                        super.a(fusionWebSetting);
                        String ua = fusionWebSetting.t();
                        fusionWebSetting.g(WebSettings.LOAD_NO_CACHE);
                        fusionWebSetting.c(ua + EnvUtils.getUserAgentSuffix());
                        fusionWebSetting.f(true);
                        fusionWebSetting.x(true);
                        fusionWebSetting.a(100);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            fusionWebSetting.e(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }
                    }
                })
                .a();
        // The value kept here may be any implementation of its declared type, so the lines below
        // and getActiveWebView check its concrete class before using it.
        f.e.e0.l.b.b_2 fusionWebView = fusionContainer.q();

        this.fusionWebView = fusionWebView;
        // Only a FusionBaseWebView gets the fusion page client, wrapped in an OmegaWebViewClient,
        // as its WebViewClient.
        if (fusionWebView instanceof FusionBaseWebView) {
            ((FusionBaseWebView) this.fusionWebView).setWebViewClient(new OmegaWebViewClient(new f.e.e0.k.a.a(new FusionPageClient(this), this.fusionWebView)));
        }

        // The bridge is built from the page URL and the engine's lookup for that URL, and init
        // runs before anything is loaded.
        bridge = new HybridBridge(hybridModel.getUrl(), FusionEngine.d().b(getContext(), hybridModel.getUrl()));
        bridge.init();
        moduleRegistry = new ModuleRegistry();

        if (this.fusionWebView != null) {
            Omega.addJsOmegaSDK((WebView) this.fusionWebView);
        }
        String url = hybridModel.getUrl();
        // Only http and https URLs are loaded; for any other URL, onBeforeLoad is skipped and
        // nothing is loaded.
        if (URLUtil.isNetworkUrl(url)) {
            this.bridge.onBeforeLoad();
            fusionContainer.a(url);
        }
    }

    /**
     * Can be called more than once: an existing web view is cleared and destroyed before a new one
     * is created and added to the container.
     */
    public void initLegacyWebView(View rootView) {
        if (getActivity() == null) {
            return;
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        webView = new FusionWebView(getActivity());
        FrameLayout container = rootView.findViewById(R.id.driver_sdk_activity_fusion_web_view);
        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The bridge and registry are rebuilt on every call, so state from an earlier load is
        // dropped.
        bridge = new HybridBridge(
                hybridModel.getUrl(),
                FusionEngine.d().b(getContext(), hybridModel.getUrl()));
        bridge.init();
        moduleRegistry = new ModuleRegistry();

        // Uses the same user-agent suffix, text zoom and mixed-content mode as the fusion path,
        // plus wide viewport and overview mode so pages fit the view width.
        final WebSettings settings = webView.getSettings();
        final String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + EnvUtils.getUserAgentSuffix());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        Omega.addJsOmegaSDK(webView);

        f.e.e0.n.b_2 webViewClient = new LegacyPageClient(this);
        webViewClient.a(new OmegaWebViewClient());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new LegacyChromeClient(HybridFragment.this));

        String url = hybridModel.getUrl();
        // As in the fusion path, only network URLs are loaded, and onBeforeLoad runs right before
        // the load.
        if (URLUtil.isNetworkUrl(url)) {
            bridge.onBeforeLoad();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null when no web view was built, or in fusion mode when fusionWebView is not a
        // FusionWebView; then no cleanup runs here.
        FusionWebView webView = getActiveWebView();
        if (webView != null) {
            // The injected script pauses every audio and video element, catching errors per
            // element, so playback stops before the view is destroyed.
            webView.loadUrl("javascript:(function(){Array.prototype.slice.call(document.getElementsByTagName('audio'))"
                    + ".concat(Array.prototype.slice.call(document.getElementsByTagName('video')))"
                    + ".forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});})();");
            webView.clearFocus();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public HybridTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public WebTitleLeftView getLeftTitleView() {
        return leftTitleView;
    }

    @Override
    public WebTitleRightView getRightTitleView() {
        return rightTitleView;
    }

    @Override
    public void updateUI(String action, Object... args) {
        // A null or empty action is ignored; the only action handled is SET_TITLE_BAR_RIGHT.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.garmetro.garvilix.intent.action.SET_TITLE_BAR_RIGHT":
                // Needs a title bar and at least one argument. Because String.valueOf turns a null
                // first argument into the text "null", that text is not treated as empty.
                if (getTitleBar() != null && args != null && args.length > 0) {
                    String text = String.valueOf(args[0]);
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    String color = null;
                    // A second argument, when present, is taken as the color text.
                    if (args.length >= 2) {
                        color = String.valueOf(args[1]);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public FusionWebView getActiveWebView() {
        // Every caller of this method sees null in fusion mode unless the fusion field is a
        // FusionWebView.
        if (fusionEnabled) {
            return fusionWebView instanceof FusionWebView ? (FusionWebView) fusionWebView : null;
        } else {
            return webView;
        }
    }

    @Override
    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    @Override
    public HybridBridge getBridge() {
        return bridge;
    }

    @Override
    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    @Override
    public Object getExportModuleInstance(Class moduleClass) {
        // Delegates to the active web view and returns null when there is none.
        FusionWebView webView = getActiveWebView();
        if (webView == null) {
            return null;
        }
        return webView.getExportModuleInstance(moduleClass);
    }

    public final <T extends f.e.e0.a> T getModule(Class<T> clazz) {
        FusionWebView webView = getActiveWebView();
        if (webView != null) {
            // Unchecked cast of the web view's exported module to the requested type; returns null
            // when no web view is active.
            return (T) webView.getExportModuleInstance(clazz);
        }
        return null;
    }

    @Override
    public HybridPageContext getHost() {
        // Each call creates a new context around the web view that is active at that moment.
        return new HybridPageContext(getActiveWebView(), this);
    }

    @Override
    public final e_2 getUpdateUIHandler() {
        return this;
    }

    @Override
    public final HybridModel getHybridModel() {
        return hybridModel;
    }

    @Override
    public f.e.e0.l.b.b_2 getWebView() {
        return getActiveWebView();
    }

    @Override
    public void setupShareButton(boolean enableTitle) {
        // The share button appears only when a share model was set, the title views exist, and at
        // least one of mShareWXFriends, mShareWXCircle, mShareSMS or channelModels is non-null.
        if (shareModel == null) {
            return;
        }
        // Captured in a final local, so the click launches with the model present at setup even if
        // setShareModel later replaces the field.
        final ShareModel share = shareModel;
        final HybridTitleBar titleBar = getTitleBar();
        final View rightView = getRightTitleView();
        if (titleBar != null && rightView != null
                && (share.mShareWXFriends != null
                || share.mShareWXCircle != null
                || share.mShareSMS != null
                || share.channelModels != null)) {
            titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareLauncher.launch(
                            getActivity(),
                            share);
                }
            });
            titleBar.getRightButton().setVisibility(View.VISIBLE);
            // The label is the Chinese word for "share".
            titleBar.getRightButton().setText("分享");
        }
    }

    @Override
    public void setCallback(HybridHost.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void finishWithResult(Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            // Ends the host activity, not just this fragment, and hands RESULT_OK and the data to
            // its caller; without an activity nothing happens.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Recomputes whether the back callback should be active each time the fragment is shown or
        // hidden.
        updateBackCallbackState();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the modules; on cancel or failure, only the file-chooser
        // request 150 is answered.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // These request codes belong to the image module, which receives the full result.
                case 100:
                case 101:
                case 103:
                case 104:
                case 105:
                case 106:
                case 110:
                    getModule(ImageModule.class)
                            .handleActivityResult(requestCode, resultCode, data);
                    break;

                // 150 is the code openFileChooser starts its intent with; the stored request
                // parses the result, or the default parser does when none was stored.
                case 150:
                    if (this.filePathCallback != null) {
                        Uri[] results = fileChooser == null
                                ? FileChooserRequest.parseDefaultResult(resultCode, data)
                                : fileChooser.parseResult(resultCode, data);
                        this.filePathCallback.onReceiveValue(results);
                        // Cleared after delivery, so a repeated result cannot call the callback a
                        // second time.
                        this.filePathCallback = null;
                    }
                default:
                    break;
            }
        } else if (requestCode == 150) {
            if (this.filePathCallback != null) {
                // Passing null tells the web view that no file was chosen, so the page's file
                // input can be used again.
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Permission request 120 goes to the image module; every other code falls through to
            // the default handling.
            case 120:
                getModule(ImageModule.class).handleRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults);
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * These page callbacks are accepted but have no effect in this host.
     */
    @Override
    public void onUpdateTitle(String title, int flag, String extra) {

    }

    @Override
    public void onPageStart(String url) {

    }

    @Override
    public void onPageEnd() {

    }

    @Override
    public void onPageError(String error) {

    }

    @Override
    public void onReceivedTitle(String title) {
        // The title is not updated when it is disabled, when the bar is missing or when the new
        // title is empty.
        if (getTitleBar() != null && hybridModel.isTitleEnabled() && !TextUtils.isEmpty(title)) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public boolean onInterceptUrl(String url) {
        // Always returns false, so this host intercepts no URL.
        return false;
    }

    @Override
    public void onJsCallback(JSONObject jsonObject) {

    }

    @Override
    public void onShareCallback(ShareModel shareModel, f.e.g0.e.a.c_2 shareCallback) {

    }

    @Override
    public void onStateChanged() {
        // A page state change re-evaluates the back callback, taking fragment visibility into
        // account.
        updateBackCallbackState();
    }

    @Override
    public void onUrlChanged(String url) {
        // Unlike updateBackCallbackState, this enables the callback from the history alone,
        // without checking whether the fragment is visible.
        if (computeBackOffset() != null) {
            getBackCallback().setEnabled(true);
        } else {
            getBackCallback().setEnabled(false);
        }
    }

    @Override
    public void hideRightTitle() {
        View rightView = getRightTitleView();
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserRequest fileChooser) {
        // Both values are stored before the intent starts, because onActivityResult reads them
        // when code 150 returns.
        this.filePathCallback = filePathCallback;
        this.fileChooser = fileChooser;
        Intent intent = fileChooser.createIntent();
        startActivityForResult(intent, 150);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Fragment 变化时更新返回按钮处理回调
     */
    private void updateBackCallbackState() {
        // The callback is enabled only when this fragment and every ancestor are visible and the
        // history has an entry to go back to, so a hidden fragment does not take back presses.
        if (isFragmentVisible(this)) {
            getBackCallback().setEnabled(computeBackOffset() != null);
        } else {
            getBackCallback().setEnabled(false);
        }
    }

    private boolean isFragmentVisible(Fragment fragment) {
        // Walks up the parent chain; a top-level fragment answers with its own visibility.
        if (fragment.getParentFragment() == null) {
            return fragment.isVisible();
        }
        return fragment.isVisible() && isFragmentVisible(fragment.getParentFragment());
    }

    private Integer computeBackOffset() {
        WebView wv = getActiveWebView();
        // With no web view or no back history, the result is null, and callers disable the
        // callback.
        if (wv == null || !getActiveWebView().canGoBack()) {
            return null;
        }

        WebBackForwardList list = wv.copyBackForwardList();
        // Scans from the newest entry backwards; the first entry that is neither about:blank nor
        // index 0 gives the offset i minus the list size. Example: for history [A, B,
        // about:blank], the size is 3, index 2 is skipped, and index 1 gives 1 - 3 = -2. For
        // history [A, about:blank], both entries are skipped and the result is null.
        for (int i = list.getSize() - 1; i >= 0; i--) {
            String url = list.getItemAtIndex(i).getUrl();
            if (TextUtils.equals(url, "about:blank") || i == 0) {
                // 不处理 about:blank
                // 不处理第一个页面的返回
                continue;
            }
            int offset = i - list.getSize();
            return offset < 0 ? offset : null;
        }

        // Reached when every entry is about:blank or the first page.
        return null;
    }
}
