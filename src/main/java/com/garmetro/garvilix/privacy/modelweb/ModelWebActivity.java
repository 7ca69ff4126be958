/*
 * Shows a web page in a WebView under a title bar. The URL, title and hide-back flag come from
 * Intent extras that start or startWithHideBack set. Page titles reported by the WebView replace
 * the bar text as they arrive. Back first walks the WebView history. After that it either finishes
 * this activity or, on the fixed privacy URL, finishes every tracked privacy activity and kills
 * the process. A link equal to the login scheme URL sets up the login components once per
 * instance, then starts login; on success the app restarts at the splash screen.
 */
package com.garmetro.garvilix.privacy.modelweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;
import com.didichuxing.xiaojukeji.cube.commonlayer.ApplicationInitListener;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.app.SplashActivity;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import shared.app.common.login.LoginStatus;
import com.didi.unifylogin.api.LoginFacade;
import app.util.MainThreadPoster;
import app.util7.StatusBarHelper;

public class ModelWebActivity extends BasePrivacyActivity {
    public static final String EXTRA_URL = "url_model";
    public static final String EXTRA_TITLE = "title_model";
    public static final String EXTRA_HIDE_BACK = "hide_back_model";

    /**
     * Matched by exact string equality, so a link with anything appended after the trailing
     * parameter is loaded as an ordinary page.
     */
    public static final String LOGIN_SCHEME_URL = "xjyccustom:////open/login?dchn=";
    /**
     * Milliseconds to wait after a successful login before the splash screen is started and the
     * process is ended.
     */
    public static final int LOGIN_EXIT_DELAY_MS = 500;

    public WebView webView;
    public String url;
    public boolean hideBack;
    public TextView titleView;
    public ImageView backButton;

    public RelativeLayout mainLayout;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set after the four init listeners have run, so a second login link in the same instance
     * skips them. A new activity instance starts with false and runs them again.
     */
    public boolean loginInitialized = false;
    /**
     * Static, so it holds the URL of whichever instance was created most recently.
     */
    public static String currentUrl;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Checks the URL from the intent, not the page currently shown. While the WebView can go back,
     * onKeyDown consumes the back key before this method is reached.
     */
    @Override
    public void onBackPressed() {
        if(!hideBack){
            handleBack(url);
        }else{
            // With hide-back set, the activity stays alive and its whole task is sent to the
            // background instead.
            try{
                moveTaskToBack(true);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);

        String title = "";
        String originalUrl;
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            title = intent.getStringExtra(EXTRA_TITLE);
            hideBack = intent.getBooleanExtra(EXTRA_HIDE_BACK,false);
        }
        // Copied into a local that is never reassigned so the click listener can capture it; it
        // equals url.
        originalUrl = url;
        backButton =findViewById(R.id.layout_top_back);
        if(hideBack){
            backButton.setVisibility(View.GONE);
        }
        // The toolbar button walks WebView history first and only falls back to handleBack when no
        // history is left.
        findViewById(R.id.layout_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView!=null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    handleBack(originalUrl);
                }
            }
        });
        mainLayout = findViewById(R.id.main_layout);
        webView = (WebView) findViewById(R.id.web_page);
        titleView = findViewById(R.id.layout_top_middle);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The fixed privacy URL always gets a blue bar and status bar, white title text and no
        // back button, whatever the hide-back extra says.
        if ("https://link.example/privacy".equals(url)) {
            mainLayout.setBackgroundColor(Color.parseColor("#1664EC"));
            titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
            StatusBarHelper.setColor(this,Color.parseColor("#1664EC"),0);
            backButton.setVisibility(View.GONE);
        }
        titleView.setText(title);
        webView.loadUrl(url);
        currentUrl = url;
        // Both clients update the bar through setTitleText, which ignores null, so the intent
        // title stays until the page reports a real one.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                setTitleText(title);
            }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (LOGIN_SCHEME_URL.equals(url)) {
                        if (!loginInitialized) {
                            // Each initializer gets the Application and null. They must run before
                            // LoginFacade is initialized and used just below.
                            new ApplicationInitListener().onCreate(getApplication(), null);
                            new CubePassportEntrance().onCreate(getApplication(), null);
                            new CFGlobalApplicationInitDelegate().onCreate(getApplication(), null);
                            new com.garmetro.garvilix.hybrid.entrance.ApplicationInitListener().onCreate(getApplication(), null);
                            loginInitialized = true;
                        }
                        // Runs on every login link, unlike the guarded initializers above.
                        LoginFacade.getInstance().initialize(getApplication());
                        LoginFacade.getAction().startLogin(new LoginListeners.LoginResultListener() {
                            @Override
                            public void onSuccess(Activity activity, String s) {
                                // The logged-in flag is set at once, and the restart waits
                                // LOGIN_EXIT_DELAY_MS. The splash start is requested before
                                // killProcess and System.exit end this process.
                                LoginStatus.getInstance().setLoggedIn(true);
                                MainThreadPoster.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(ModelWebActivity.this, SplashActivity.class));
                                        finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }
                                }, LOGIN_EXIT_DELAY_MS);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        webView.loadUrl(url);
                    }
                    return true;
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        // Drops any pending callbacks or messages on this activity's handler before teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTitleText(String title){
        if(title!=null){
            titleView.setText(title);
        }
    }

    /**
     * Example: with url equal to the privacy page, every tracked privacy activity is finished and
     * the process is killed; any other URL, including null, only finishes this activity.
     */
    private void handleBack(String url) {
        if ("https://link.example/privacy".equals(url)) {
            BasePrivacyActivity.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            finish();
        }
    }

    public static void start(Context context, String url, String title){
        startWithHideBack(context, url, title, false);
    }

    public static void startWithHideBack(Context context, String url, String title, boolean hideBack){
        Intent intent = new Intent(context, ModelWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HIDE_BACK, hideBack);
        // The intent is built even when context is null, but nothing is started in that case.
        if(context != null) {
            context.startActivity(intent);
        }
    }
}
