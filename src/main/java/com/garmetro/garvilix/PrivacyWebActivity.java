/*
 * Shows one fixed web page in a WebView. onCreate inflates the layout, gives the top back area a
 * listener that holds this activity, and sets the WebView up for JavaScript, zooming and
 * screen-fitted layout before loading the page.
 */
package com.garmetro.garvilix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.shared.base.PrivacyWebBackClickListener;
import app.shared.base.PrivacyWebViewClient;

/**
 * Description : 展示协议网页
 */

public class PrivacyWebActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);

        View back = findViewById(R.id.layout_top_back);
        back.setOnClickListener(new PrivacyWebBackClickListener(this));

        WebView mWebView = (WebView) findViewById(R.id.web_page);

        WebSettings webSettings = mWebView.getSettings();
        // Turns JavaScript on for the loaded page; the SuppressLint annotation on onCreate
        // silences the lint warning that this call raises.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕

        String url = "https://short.example/AIj";
        mWebView.loadUrl(url);

        // The client is attached after loadUrl has been called and receives both this activity and
        // the WebView.
        mWebView.setWebViewClient(new PrivacyWebViewClient(this, mWebView));
    }
}
