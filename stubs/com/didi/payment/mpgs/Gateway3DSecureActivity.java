/*
 * Stand-in of the card gateway SDK's 3-D Secure page (outside code that can't be had): shows the
 * bank's HTML in a web view under a title bar with a back button (gateway.core's web, chrome and
 * back listeners drive it). When the page navigates to gatewaysdk://3dsecure?acsResult=..., the
 * page closes with RESULT_OK and the result under EXTRA_ACS_RESULT; back closes it cancelled.
 */
package com.didi.payment.mpgs;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import gateway.core.Gateway3DSecureBackListener;
import gateway.core.Gateway3DSecureChromeClient;
import gateway.core.Gateway3DSecureWebClient;

public class Gateway3DSecureActivity extends FragmentActivity {
    public static final String EXTRA_HTML = "gateway.3ds.html";
    public static final String EXTRA_TITLE = "gateway.3ds.title";
    public static final String EXTRA_ACS_RESULT = "gateway.3ds.acs_result";
    public static final String REDIRECT_SCHEME = "gatewaysdk";
    public static final String REDIRECT_HOST = "3dsecure";

    /** The page's log of its web view's events. */
    public static class Logger {
        public void onSuccess(String message) {
            Log.d("Gateway3DSecure", String.valueOf(message));
        }
    }

    public final Logger logger = new Logger();
    public TextView titleView;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight((int) (48 * d));
        TextView back = new TextView(this);
        back.setText("<");
        back.setTextSize(20);
        back.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        back.setOnClickListener(new Gateway3DSecureBackListener(this));
        titleView = new TextView(this);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(17);
        bar.addView(back);
        bar.addView(titleView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new Gateway3DSecureWebClient(this));
        webView.setWebChromeClient(new Gateway3DSecureChromeClient(this));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        updateTitle(title == null ? "" : title);
        String html = getIntent().getStringExtra(EXTRA_HTML);
        if (html == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        showLoading();
        webView.loadData(html, "text/html", "utf-8");
    }

    public void updateTitle(String title) {
        titleView.setText(title);
    }

    public void showLoading() {
        logger.onSuccess("loading");
    }

    public void dismissLoading() {
        logger.onSuccess("loaded");
    }

    public void onPageLoaded() {
        dismissLoading();
    }

    /** @return true when uri is the gateway's redirect, which closes the page with its result */
    public boolean handleUri(Uri uri) {
        if (uri == null || !REDIRECT_SCHEME.equalsIgnoreCase(uri.getScheme())
                || !REDIRECT_HOST.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_ACS_RESULT, uri.getQueryParameter("acsResult"));
        setResult(RESULT_OK, result);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
