/*
 * Hosts one Weex page in an activity. onCreate reads the page URL from an intent extra or the
 * intent data, applies flags from its query string, hands the URL to the container view and starts
 * loading. Render callbacks toggle a progress bar and an error view. Tapping the error view does
 * one of two things: if the bundle allows automatic downgrade, it reopens the page through a
 * bridge call and finishes; otherwise it retries the load.
 */
package com.didi.thanos.weex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.didi.thanos.core_sdk.R;
import com.didi.thanos.weex.model.ThanosBundle;
import com.didi.thanos.weex.util.LogUtil;
import com.didi.thanos.weex.util.UriUtil;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OmegaTH;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

/**
 * 用来承载整个WEEX页面的activity
 */
public class ThanosPageActivity extends AbsThanosActivity implements WXSDKInstance.NestedInstanceInterceptor {

    public static final String TAG = "ThanosPageActivity";
    public ProgressBar mProgressBar;
    public View mErrorView;
    public boolean mShowLoading;

    @Override
    public int setContentViewResId() {
        return R.layout.activity_wx_page;
    }

    @Override
    public ThanosView setThanosView() {
        return findViewById(R.id.container);
    }

    /**
     * Returns true only when the _navbarHidden query parameter is exactly "1", so ?_navbarHidden=1
     * hides the bar and ?_navbarHidden=true does not. Any exception while parsing falls back to
     * false.
     */
    public static boolean shouldHiddenTitleBar(String url) {
        boolean result;
        try {
            result = "1".equals(Uri.parse(url).getQueryParameter("_navbarHidden"));
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
    /**
     * Same rule for the isLoading parameter. onCreate stores the result in mShowLoading, and each
     * loadUrl call reads it.
     */
    private boolean shouldShowLoading(String url) {
        boolean result;
        try {
            result = "1".equals(Uri.parse(url).getQueryParameter("isLoading"));
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    public void showLoading(String msg) {
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void loadUrl() {
        // Shows the spinner before every load, including retries from the error view, when the URL
        // asked for it.
        if (mShowLoading) {
            showLoading("");
        }
        super.loadUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressBar = findViewById(R.id.progress);
        mErrorView = findViewById(R.id.error_view);

        // Without CPU support for the Weex library, onCreate stops after finding the views, so no
        // click handler is set and nothing is loaded.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            return;
        }

        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThanosBundle thanosBundle = getThanosView().getThanosBundle();
                // Downgrade path: strips the _thanos query parameter from the current URL, passes
                // it to the Bridge module's openWebViewURL method, records a downgrade analytics
                // event and closes this activity. Otherwise the error view is hidden and the same
                // URL is loaded again.
                if (thanosBundle != null && thanosBundle.getAutoDowngrade() == 1) {
                    String url = getUrl();
                    url = UriUtil.removeQueryParam(url, "_thanos");
                    JSONArray param = new JSONArray();
                    param.add(url);
                    getThanosView().callModuleMethod("Bridge", "openWebViewURL", param);
                    new OmegaTH(getThanosView().getThanosVersion(), getThanosView().getModuleId(),
                            getThanosView().getModuleVersion(), getThanosView().getModuleUrl())
                            .trackEvent("OMGTHDowngrade", null);
                    finish();
                } else {
                    mErrorView.setVisibility(View.GONE);
                    loadUrl();
                }

            }
        });

        Intent i = getIntent();

        // The key_bundle_url extra takes priority. The intent's data URI is used only when that
        // extra is null or empty, and with neither the container is left empty.
        String url = i.getStringExtra("key_bundle_url");

        if (TextUtils.isEmpty(url)) {
            Uri uri = i.getData();
            if (uri == null) {
                return;
            }
            url = uri.toString();
        }

        boolean shouldHiddenBar = shouldHiddenTitleBar(url);
        if (shouldHiddenBar) {
            hideTitle();
        }

        Omega.putPageAttr(this, "thanos_url", url);

        mShowLoading = shouldShowLoading(url);

        getThanosView().setUrl(url);
        // The defaultJs extra becomes the remote script used when the URL matches no registered
        // bundle. It must be set before loadUrl, which is why it comes after setUrl here.
        getThanosView().setRemoteUrl(i.getStringExtra("defaultJs"));
        loadUrl();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Any Weex exception swaps the spinner for the error view, whose click handler chooses
        // between retry and downgrade.
        LogUtil.log("onException:" + errCode + ",msg:" + msg);
        mProgressBar.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        LogUtil.log("onRenderSuccess");
        hideLoading();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        super.onRefreshSuccess(instance, width, height);
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {

        Log.d(TAG, "Nested Instance created.");
    }
}
