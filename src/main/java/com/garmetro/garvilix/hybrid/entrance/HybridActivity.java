/*
 * Hosts a hybrid web page in a FusionWebView and acts as the host that the web layer calls back
 * into. onCreate reads the HybridModel, scheme delegate and video flag from the intent extras, and
 * finishes at once if there is no model. It then creates and starts the WebConfig and registers a
 * local reload receiver. The View-taking setContentView overloads run initWebView, which
 * configures the web view and loads the model's URL. Share data, leave-confirm info, back
 * listeners and load errors are kept in public fields that the back, close, retry and dialog
 * listeners read. Back presses, activity and permission results and lifecycle events go to the web
 * view or its export modules.
 */
package com.garmetro.garvilix.hybrid.entrance;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.drouter.annotation.Router;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.thanos.weex.ThanosBridge;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient;
import com.garvilix.share.ShareModel;
import com.garmetro.garvilix.hybrid.R;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.garmetro.garvilix.hybrid.module.RunningStateModule;
import com.garmetro.garvilix.hybrid.module.image.ImageModule;
import com.garmetro.garvilix.hybrid.widget.HybridTitleBar;
import com.garmetro.garvilix.hybrid.widget.WebTitleLeftView;
import com.garmetro.garvilix.schema.SchemeModelDelegate;

import app.global.AppConstants;
import app.hybrid.ui.HybridBackClickListener;
import app.hybrid.ui.HybridCloseClickListener;
import app.hybrid.ui.HybridDialogCancelListener;
import app.hybrid.ui.HybridDialogConfirmListener;
import app.hybrid.ui.HybridReloadReceiver;
import app.hybrid.ui.HybridRetryClickListener;
import app.hybrid.ui.HybridShareClickListener;
import app.hybrid.ui.HybridClosePageClickListener;
import app.hybrid.bridge.WebViewHost;
import web.filechooser.ChooserIntentBuilder;
import web.filechooser.ChooserLauncher;
import web.filechooser.FileChooserHandler;
import app.hybrid.view.ModuleViewHelper;
import app.hybrid.cache.CacheStats;
import app.hybrid.cache.CustomWebChromeClient;
import app.hybrid.cache.WebConfig;
import app.hybrid.cache.PageWebViewClient;
import lib.platform.hybrid.ExportModule;
import sdk.hybrid.ModuleManager;
import shared.sdk.hybrid.context.HybridContext;
import fusion.core.container.UpdateUIHandler;
import app.sdk.fusion.web.WebClient;
import app.onekey.share.callback.ShareCallbacks;
import omega.device.NetworkInfoUtil;

import org.json.JSONObject;

/**
 * 负责显示WebView
 */
@Router(path = "/hybrid/hybridActivity")
public class HybridActivity extends BaseActivity implements ChooserLauncher, HybridContext, WebViewHost, UpdateUIHandler {

    /**
     * 标题栏
     */
    public HybridTitleBar hybridTitleBar;
    /**
     * hybrid 主体
     */
    public FusionWebView webView;
    /**
     * 分享信息
     */
    public ShareModel shareModel;

    public CacheStats cacheStats;

    public WebConfig pageLoader;

    public SchemeModelDelegate schemeDelegate;

    public HybridModel hybridModel;
    /**
     * 自定义回退事件,onBackPress 优先级高于 webView 返回
     */
    public BackPressListener backPressListener;
    /**
     * 添加拦截回退二次确认弹窗信息
     */
    public ConfirmDialogInfo confirmInfo;

    /**
     * 为 true 时返回键不做处理
     */
    public boolean blockBack = false;
    /**
     * 页面加载是否失败
     */
    public boolean loadFailed = false;
    /**
     * 页面是否绑定返回键事件
     */
    public boolean hasBackListener = false;

    /**
     * When true, finish and startIntent report RESULT_OK before closing. setResultOk changes this
     * flag, and reload2 sets it back to true.
     */
    public boolean resultOk = true;

    /**
     * 是否为视频页面，退到后台时暂停视频
     */
    public boolean isVideoPage;

    /**
     * These listeners and the receiver below hold this activity and act on its public fields.
     */
    public final View.OnClickListener backButtonClickListener = new HybridBackClickListener(this);

    public final View.OnClickListener closeClickListener = new HybridClosePageClickListener(this);

    /**
     * Registered for ACTION_WEB_VIEW_RELOAD in onCreate and unregistered in onDestroy, both on the
     * application context's LocalBroadcastManager.
     */
    public final BroadcastReceiver reloadReceiver = new HybridReloadReceiver(this);

    /**
     * h5 交互中弹出选择文件框
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Builder from the most recent launch call. onActivityResult uses it to parse the chosen
     * files; when it is null, the static parser is used instead.
     */
    public ChooserIntentBuilder fileChooser;

    /**
     * URL of the last failed load, set by notifyEvent.
     */
    public String errorUrl = null;

    @Override
    public final FragmentActivity getActivity() {
        return this;
    }

    /**
     * With blockBack set this returns false, so handleBackPress consumes the press and does
     * nothing. Otherwise it is true when there is no model, the model reports valid, the network
     * is down or the last load failed. For example, a present model whose isValid is false, on a
     * working network with no load failure, also yields false.
     */
    private boolean isBackBlocked() {
        if (blockBack) {
            return false;
        }
        return hybridModel == null || hybridModel.isValid() || !NetworkInfoUtil.isNetworkAvailable(this) || loadFailed;
    }

    /**
     * Every path returns true, so the press is always consumed here. The order is: a
     * page-registered listener first, then the model's target intent, then web history, and
     * finally finish.
     */
    @Override
    public boolean handleBackPress() {
        if (!isBackBlocked()) {
            return true;
        }
        if (hasBackListener) {
            if (backPressListener != null) {
                backPressListener.onBackPressed();
            }
            return true;
        }
        WebView web = getWebView();
        // A target intent replaces this page: it is started and this activity is finished instead
        // of going back in history.
        Intent intent = hybridModel != null ? hybridModel.getTarget() : null;
        if (intent != null) {
            startActivity(intent);
            finish();
        } else {
            if (web != null && canGoBackInHistory()) {
                // canGoBackInHistory has just checked that the index is non-null, so unboxing it
                // here cannot throw.
                web.goBackOrForward(findBackHistoryIndex());
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extras keys must match the sender's keys exactly. A missing key leaves the model
            // or delegate null, and the video flag false.
            hybridModel = (HybridModel) getIntent().getExtras().getSerializable("hybridModel");
            schemeDelegate = (SchemeModelDelegate) getIntent().getExtras().getSerializable("delopyerofresult");
            isVideoPage = getIntent().getExtras().getBoolean("isVideoPage", false);
        }

        // Nothing can load without a model, so the activity closes before any view or receiver is
        // set up.
        if (hybridModel == null) {
            finish();
            return;
        }
        // Pages with no title bar whose model is not valid open with the alpha fade pair instead
        // of the default transition.
        if (!hybridModel.hasTitleBar() && !hybridModel.isValid()) {
            overridePendingTransition(R.anim.driver_sdk_alpha_goout, R.anim.driver_sdk_alpha_incomming);
        }
        // pageLoader must exist before initWebView runs, because initWebView calls startLoad on
        // it.
        pageLoader = new WebConfig(hybridModel.getUrl(), ModuleManager.getInstance().resolve(this, hybridModel.getUrl()));
        pageLoader.start();
        cacheStats = new CacheStats();
        setContentView(R.layout.driver_sdk_activity_fusion);
        // Leave-confirm info from a previous session must not carry over.
        confirmInfo = null;
        //广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WEB_VIEW_RELOAD");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(reloadReceiver, filter);
        findViewById(R.id.cf_left_back_button).setOnClickListener(backButtonClickListener);
        findViewById(R.id.cf_common_title_bar_left_xxx_img).setOnClickListener(new HybridCloseClickListener(this));
    }

    /**
     * Looks up the FusionWebView under the view's root. If none is found, webView stays null and
     * every web-dependent method becomes a no-op.
     */
    public void initWebView(View view, Bundle savedInstanceState) {
        ModuleViewHelper helper = new ModuleViewHelper(view.getRootView());
        //设置title样式
        if (hybridModel != null && hybridModel.hasTitleBar()) {
            // hybridTitleBar is set only when the model asks for a title bar. Without it, title,
            // share and right-button handling do nothing.
            hybridTitleBar = (HybridTitleBar) findViewById(R.id.cf_titleBar);
            if (!TextUtils.isEmpty(hybridModel.getTitle())) {
                onReceivedTitle(hybridModel.getTitle());
            }
        }
        webView = helper.find(FusionWebView.class);
        WebView wv = webView;
        if (null != wv) {
            //设置ua
            WebSettings ws = wv.getSettings();
            String ua = ws.getUserAgentString();
            // Caching is disabled, and the app suffix is appended to the default agent rather than
            // replacing it.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setUserAgentString(ua + AppConstants.getUserAgentSuffix());
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            // A fixed 100 percent text zoom keeps page layout independent of the system font size
            // setting.
            ws.setTextZoom(100);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Mixed content mode is only available from API 21, so older devices keep the
                // default.
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //添加omega
            Omega.addJsOmegaSDK(webView);
            //设置handler
            WebClient client = new PageWebViewClient(this);
            client.setDelegate(new OmegaWebViewClient());
            webView.setWebViewClient(client);
            webView.setWebChromeClient(new CustomWebChromeClient(this));

            if (hybridModel != null && !TextUtils.isEmpty(hybridModel.getUrl())) {
                // startLoad is called before loadUrl so that WebConfig sees the load begin before
                // the page does.
                pageLoader.startLoad();
                webView.loadUrl(hybridModel.getUrl());
            }
        }
    }

    /**
     * Returns true only when a dialog was shown. That requires confirmInfo with reset set, a
     * non-empty current URL, and a non-empty confirmInfo.url contained in it. For example, a url
     * of "/pay" matches a current page of "/pay/step1". Empty button texts fall back to the
     * default labels.
     */
    private boolean checkLeaveConfirm() {
        if (confirmInfo == null || !confirmInfo.reset) {
            return false;
        }
        String curUrl = webView.getUrl();
        if (TextUtils.isEmpty(curUrl)) {
            return false;
        }
        if (!TextUtils.isEmpty(confirmInfo.url) && curUrl.contains(confirmInfo.url)) {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(HybridActivity.this);
            alt_bld.setMessage(confirmInfo.content).setPositiveButton(
                    TextUtils.isEmpty(confirmInfo.okButtonText) ? "确定" : confirmInfo.okButtonText, new HybridDialogConfirmListener(this))
                    .setNegativeButton(TextUtils.isEmpty(confirmInfo.cancelButtonText) ? "取消" : confirmInfo.cancelButtonText,
                            new HybridDialogCancelListener(this));
            AlertDialog alert = alt_bld.create();
            alert.show();
            return true;
        }
        return false;
    }

    /**
     * 供外部监听器调用，检查是否需要弹出离开确认框
     */
    public static boolean confirmLeave(HybridActivity activity) {
        return activity.checkLeaveConfirm();
    }

    /**
     * Returns the value it stored, so callers can use the assignment inline.
     */
    public static boolean setResultOk(HybridActivity activity, boolean resultOk) {
        activity.resultOk = resultOk;
        return resultOk;
    }

    public static ConfirmDialogInfo setConfirmInfo(HybridActivity activity, ConfirmDialogInfo confirmInfo) {
        activity.confirmInfo = confirmInfo;
        return confirmInfo;
    }

    /**
     * Before release, a script pauses every audio and video element, each inside its own try so
     * one failure does not stop the rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(reloadReceiver);
        FusionWebView wv = getWebView();
        if (wv != null) {
            // 关闭播放器
            String js = "javascript:(function(){Array.prototype.slice.call(document.getElementsByTagName(\'audio\')).concat(Array.prototype.slice.call(document.getElementsByTagName(\'video\'))).forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});})();";
            wv.loadUrl(js);
            wv.clearFocus();
            wv.removeAllViews();
            wv.release();
        }
    }

    /**
     * Stores the given intent as the RESULT_OK data when resultOk is set. It then calls the parent
     * finish directly, so the schemeDelegate reset in finish is not run on this path.
     */
    @Override
    public void startIntent(final Intent intent) {
        if (resultOk) {
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Clears the scheme delegate's intent before closing when a delegate was passed in.
     */
    @Override
    public void finish() {
        if (resultOk) {
            setResult(RESULT_OK);
        }
        if (schemeDelegate != null) {
            schemeDelegate.setIntent(null);
        }
        super.finish();
    }

    @Override
    public void showShare(ShareModel shareModel) {
        // The stored model is what setProgressVisible later checks to show the share button.
        this.shareModel = shareModel;
    }

    @Override
    public void showShareWithCallback(ShareModel shareModel, ShareCallbacks.ShareCallback callback) {
    }

    @SuppressWarnings("unchecked")
    public final <T extends ExportModule> T getModule(Class<T> moduleClass) {
        return (T) getExportModuleInstance(moduleClass);
    }

    @Override
    public final Object getExportModuleInstance(Class moduleClass) {
        FusionWebView wv = getWebView();
        if (wv != null) {
            return wv.getExportModuleInstance(moduleClass);
        }
        return null;
    }

    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void setTitleText(String title) {
        HybridTitleBar titleBar = hybridTitleBar;
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public WebConfig getWebConfig() {
        return pageLoader;
    }

    @Override
    public CacheStats getCacheStats() {
        return cacheStats;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public WebTitleLeftView getLoadingView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the running-state module that the page is in the foreground, if the web view
        // exposes that module.
        final RunningStateModule stateModule = getModule(RunningStateModule.class);
        if (null != stateModule) {
            stateModule.onRunningInForeground();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Web view lifecycle calls follow the activity's start and stop, and are skipped before
        // the view exists.
        if (webView != null) {
            webView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the module is told the page has gone to the background.
        final RunningStateModule stateModule = getModule(RunningStateModule.class);
        if (null != stateModule) {
            stateModule.onRunningInBackground();
        }
        // 视频页面退到后台时暂停视频
        if (isVideoPage) {
            pauseVideo();
        }
    }

    /**
     * 暂停页面中的视频
     */
    public void pauseVideo() {
        if (webView != null) {
            webView.loadUrl("javascript:document.getElementsByTagName('video')[0].pause()");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced only for pages whose URL contains "dRecommend".
        // confirmInfo is cleared in every case.
        if (hybridModel != null && !TextUtils.isEmpty(hybridModel.getUrl()) &&
                hybridModel.getUrl().contains("dRecommend")) {
            setIntent(intent); //更新到最新的intent
        }
        confirmInfo = null;
    }

    /**
     * Each new page load clears the back-listener flag and failure state, so a listener registered
     * by the previous page stops intercepting back. The listener object itself is kept.
     */
    @Override
    public void onPageStart(String url) {
        hasBackListener = false;
        loadFailed = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched only on RESULT_OK, except code 150, which is also handled on
        // cancel below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    //重置页面
                    getWebView().reload();
                }
                break;
                case 124: {
                    // Contact results go to InfoModule; if the web view does not expose that
                    // module, they are dropped.
                    final InfoModule infoModule = getModule(InfoModule.class);
                    if (infoModule != null) {
                        infoModule.onReadPhoneContactResult(data);
                    }
                }
                break;
                case 130: {
                    ImageModule moduler = getModule(ImageModule.class);
                    if (null != moduler) {
                        moduler.handleActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
                // Code 150 matches the request code used in launch.
                case 150: {
                    if (filePathCallback != null) {
                        Uri[] results;
                        // Without a stored builder, the static parser reads the result intent.
                        if (fileChooser == null) {
                            results = ChooserIntentBuilder.parseResultIntent(resultCode, data);
                        } else {
                            results = fileChooser.resolveResult(resultCode, data);
                        }
                        filePathCallback.onReceiveValue(results);
                        // Cleared after delivery, so each chooser callback is answered at most
                        // once.
                        filePathCallback = null;
                    }
                }
                break;
                // This group of request codes is handled the same way as 130, by the image module.
                case 100:
                case 101:
                case 103:
                case 104:
                case 105:
                case 106:
                case 110: {
                    //设置图片或视频
                    ImageModule moduler = getModule(ImageModule.class);
                    if (null != moduler) {
                        moduler.handleActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
                default:
                    break;
            }
        } else if (requestCode == 150) {
            // 取消选择文件
            if (filePathCallback != null) {
                // Passing null completes the page's pending file request with no files, so the
                // page is not left waiting.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 120 goes to the image module; every other code goes to the parent.
        switch (requestCode) {
            case 120: {
                //相机权限
                ImageModule module = getModule(ImageModule.class);
                if (null != module) {
                    module.handleRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // The View-taking overloads run initWebView right after inflation, with no saved state.
        super.setContentView(view, layoutParams);
        initWebView(view, null);

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initWebView(view, null);
    }

    /**
     * 激活返回事件监听
     *
     * @param listener
     */
    @Override
    public void setBackPressListener(BackPressListener listener) {
        // hasBackListener follows whether a listener is present, so passing null turns
        // interception off.
        this.backPressListener = listener;
        this.hasBackListener = listener != null;
    }

    @Override
    public void updateUI(String action, Object... args) {
        // An empty action is ignored. Unknown actions fall through to the default branch.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.garmetro.garvilix.intent.action.ACTION_SET_TITLE_BAR_NAME": {
                HybridTitleBar titleDrop = getTitleBar();
                if (null == titleDrop || null == args || args.length <= 0) {
                    break;
                }
                // The first argument is the title, and String.valueOf turns a null element into
                // the text "null". An optional second argument names a JS function that is called
                // with no arguments. For example, ("Orders", "refresh") sets the title and loads
                // "javascript:refresh();".
                String title = String.valueOf(args[0]);
                if (TextUtils.isEmpty(title)) {
                    break;
                }
                titleDrop.setTitle(title);
                String js = args.length < 2 ? null : String.valueOf(args[1]);
                if (!TextUtils.isEmpty(js)) {
                    FusionWebView wv = getWebView();
                    if (null != wv) {
                        wv.loadUrl("javascript:" + js + "();");
                    }
                }
            }
            break;
            case "com.garmetro.garvilix.intent.action.SET_TITLE_BAR_RIGHT": {
                HybridTitleBar titleDrop = getTitleBar();
                if (null == titleDrop || null == args || args.length <= 0) {
                    break;
                }
                String text = String.valueOf(args[0]);
                String js = args.length < 2 ? null : String.valueOf(args[1]);
                //设置titlebar 右侧按钮：暂不处理
            }
            break;
            default:
                break;
        }
    }

    @Override
    public HybridModel getHybridModel() {
        return hybridModel;
    }

    @Override
    public final HybridTitleBar getTitleBar() {
        return hybridTitleBar;
    }

    @Override
    public View getContentView() {
        HybridTitleBar titleBar = getTitleBar();
        return null != titleBar ? titleBar.getRightButton() : null;
    }

    @Override
    public void reload2() {
        resultOk = true;
    }

    @Override
    public final UpdateUIHandler getUpdateUIHandler() {
        return this;
    }

    @Override
    public boolean handleUrl(String url) {
        return ThanosBridge.routeToThanosPageWithUrl(this, url, null);
    }

    @Override
    public FileChooserHandler getNavigator() {
        return new FileChooserHandler(getWebView(), this);
    }

    @Override
    public void launch(WebView webView, ValueCallback<Uri[]> uriValueCallback, ChooserIntentBuilder builder) {
        filePathCallback = uriValueCallback;
        fileChooser = builder;
        startActivityForResult(builder.createIntent(), 150);
    }

    @Override
    public void notifyEvent(String url, int errorCode, String description) {
        loadFailed = true;
        errorUrl = url;
        findViewById(R.id.error).setVisibility(View.VISIBLE);
        findViewById(R.id.retry).setOnClickListener(new HybridRetryClickListener(this));
    }

    @Override
    public void hideErrorPage() {
        //隐藏右侧按钮
        View view = getContentView();
        if (null != view) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // A title is applied only when both the model and the title bar exist and the title is
        // non-empty.
        if (null == hybridModel || null == getTitleBar() || TextUtils.isEmpty(title)) {
            return;
        }
        getTitleBar().setTitle(title);
    }

    @Override
    public void setProgressVisible(boolean flag) {
        if (null == shareModel) {
            return;
        }
        //显示右上角的分享
        HybridTitleBar titleDrop = getTitleBar();
        View shareButton = getContentView();
        if (null == titleDrop || null == shareButton) {
            return;
        }
        ShareModel shareModel = this.shareModel;
        if (null != shareModel && (null != shareModel.mShareWXFriends
                || null != shareModel.mShareWXCircle
                || null != shareModel.mShareSMS
                || null != shareModel.channelModels)) {
            shareButton.setOnClickListener(new HybridShareClickListener(this, shareModel));
            if (flag) {
                titleDrop.setRightButtonText("分享");
            } else {
                titleDrop.setRightButtonText("");
            }
        }
    }

    @Override
    public void callbackJs(JSONObject jsonObject) {
        confirmInfo = new ConfirmDialogInfo(jsonObject);
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    private boolean canGoBackInHistory() {
        return findBackHistoryIndex() != null;
    }

    /**
     * For a history of size n with n of at least 2, the loop's first pass uses i equal to n minus
     * 1, giving an offset of -1, so the result is one step back. For n equal to 1 it returns null.
     * It also returns null when there is no web view or the web view cannot go back.
     */
    private Integer findBackHistoryIndex() {
        final FusionWebView webView = getWebView();
        if (webView == null || !getWebView().canGoBack()) {
            return null;
        }
        WebBackForwardList list = webView.copyBackForwardList();
        for (int i = list.getSize() - 1; i >= 0; i--) {
            list.getItemAtIndex(i).getUrl();

            if (i == 0) {
                return null;
            }
            int offset = i - list.getSize();
            return offset < 0 ? offset : null;
        }
        return null;
    }

    /**
     * Leave-confirm settings that the page sends through callbackJs.
     */
    public static final class ConfirmDialogInfo {
        /**
         * 是否需要弹窗
         */
        public final boolean reset;
        /**
         * url匹配
         */
        public final String url;

        public final String okButtonText;

        public final String cancelButtonText;
        /**
         * 弹出文字
         */
        public final String content;

        public ConfirmDialogInfo(JSONObject jsonObject) {
            // reset is true only for the integer 1. optString yields an empty string for missing
            // keys, which checkLeaveConfirm treats as "no match" or "use the default label".
            this.reset = jsonObject.optInt("reset", 0) == 1;
            this.url = jsonObject.optString("url");
            this.okButtonText = jsonObject.optString("okButtonContent");
            this.cancelButtonText = jsonObject.optString("cancelButtonContent");
            this.content = jsonObject.optString("content");
        }
    }

}
