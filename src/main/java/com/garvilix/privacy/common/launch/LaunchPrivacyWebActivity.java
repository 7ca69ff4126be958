package com.garvilix.privacy.common.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvilix.privacy.common.R;

import app.privacy.ui.PrivacyWebChromeClient;
import app.privacy.ui.PrivacyWebViewClient;

/**
 * The privacy agreement's page: loads the url it is started with; its title and progress follow
 * the page (PrivacyWebViewClient, PrivacyWebChromeClient).
 */
public class LaunchPrivacyWebActivity extends Activity {

    public static final String EXTRA_URL = "url";

    public TextView titleView;
    public WebView webView;
    public ProgressBar progressBar;

    public static TextView getTitleView(LaunchPrivacyWebActivity activity) {
        return activity.titleView;
    }

    public static WebView getWebView(LaunchPrivacyWebActivity activity) {
        return activity.webView;
    }

    public static void setProgress(LaunchPrivacyWebActivity activity, int progress) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(progress);
    }

    public static void hideProgress(LaunchPrivacyWebActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pri_act_launch_privacy_web);
        titleView = findViewById(R.id.titleTv);
        webView = findViewById(R.id.web_page);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.setWebChromeClient(new PrivacyWebChromeClient(this));
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
