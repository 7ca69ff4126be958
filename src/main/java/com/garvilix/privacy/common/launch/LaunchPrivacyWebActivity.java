/*
 * Shows the URL passed in the intent inside a WebView that has JavaScript and zoom enabled, under
 * a title bar whose back button finishes the activity. onCreate must find the WebView before
 * calling initProgressBar, because the progress bar is added as a child of that view. Both web
 * clients receive this activity, and the static helpers let code outside the class reach the web
 * view, the title view and the progress bar. The back key steps back through web history before
 * falling through to the default handling.
 */
package com.garvilix.privacy.common.launch;

import android.annotation.SuppressLint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvilix.privacy.common.R;

import app.factories.ProviderLoader;
import app.privacy.ui.PrivacyWebViewClient;
import app.privacy.ui.PrivacyWebChromeClient;
import app.privacy.api.PrivacyHost;

/**
 * 启动式网页
 *
 */
public class LaunchPrivacyWebActivity extends FragmentActivity {
    /**
     * Intent extra key read in onCreate; when it is missing or empty, no page is loaded.
     */
    public static final String EXTRA_URL = "url";

    public WebView webView;
    public TextView titleView;

    public ProgressBar progressBar;

    public static WebView getWebView(LaunchPrivacyWebActivity activity) {
        return activity.webView;
    }

    public static TextView getTitleView(LaunchPrivacyWebActivity activity) {
        return activity.titleView;
    }

    public static void hideProgress(LaunchPrivacyWebActivity activity) {
        activity.hideProgressBar();
    }

    /**
     * Builds a horizontal bar 6 pixels high whose fill is a left-clipped ColorDrawable, so the
     * visible width follows progress. The fill color is the int returned by getVersionCode on the
     * first PrivacyHost loaded. Any exception is printed and swallowed, which can leave
     * progressBar null or never attached; hideProgressBar and updateProgress check for null for
     * this reason.
     */
    private void initProgressBar() {
        try {
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
            PrivacyHost privacyHost = ProviderLoader.load(PrivacyHost.class).getFirst();
            int color = privacyHost.getVersionCode();

            Drawable drawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(drawable);
            // Starts hidden; the first updateProgress call makes it visible.
            progressBar.setVisibility(View.GONE);
            webView.addView(progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pri_act_launch_privacy_web);

        // title bar
        findViewById(R.id.backIv).setOnClickListener((view) -> finish());
        titleView = (TextView) findViewById(R.id.titleTv);

        webView = (WebView) findViewById(R.id.web_page);

        // Must run after webView is assigned, since the bar is added to the web view.
        initProgressBar();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.setWebChromeClient(new PrivacyWebChromeClient(this));

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Consumes the key only when there is history to return to; otherwise the super call
            // handles it.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void setProgress(LaunchPrivacyWebActivity activity, int progress) {
        activity.updateProgress(progress);
    }

    /**
     * Shows a hidden bar before setting the value and never hides it again, so hiding is left to
     * hideProgressBar.
     */
    private void updateProgress(int progress) {
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }
}
