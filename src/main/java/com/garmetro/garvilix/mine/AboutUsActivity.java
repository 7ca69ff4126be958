/*
 * Shows an About Us screen with two panels, a main list of agreement, privacy, version and license
 * rows and a separate version panel, only one of which is visible at a time. onCreate binds the
 * views, sends a page event, fills the version label from the package manager and starts on the
 * main panel. Each tappable view gets its own listener object holding this activity. Panel
 * visibility changes only through toggleMainLayout, which the back handler and the static helpers
 * reach.
 */
package com.garmetro.garvilix.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Router;
import com.garmetro.garvilix.R;

import app.tracking.StatisticTracker;
import app.mine.listeners.AboutUsAgreementClickListener;
import app.mine.listeners.AboutUsAppInfoClickListener;
import app.mine.listeners.AboutUsBackClickListener;
import app.mine.listeners.AboutUsDebugClickListener;
import app.mine.listeners.AboutUsDebugViewClickListener;
import app.mine.listeners.AboutUsPrivacyClickListener;
import app.mine.listeners.AboutUsShortLinkClickListener;

/**
 * 关于我们
 */
@Router(host = "usercenter", scheme = "XJCF", path = "/aboutus")
public class AboutUsActivity extends BaseMineActivity {

    public ViewGroup mainContainer;
    public ViewGroup versionLayout;
    public ViewGroup serviceProtocolItem;
    public ViewGroup privacyPolicyItem;
    public ViewGroup versionItem;
    public ViewGroup licenseItem;
    public TextView versionText;

    /**
     * Gives classes that hold only the activity reference access to the version panel; it is null
     * until onCreate has bound it.
     */
    public static ViewGroup getVersionLayout(AboutUsActivity activity) {
        return activity.versionLayout;
    }

    /**
     * System back first returns from the version panel to the main panel; only when the main panel
     * is showing does it fall through to the default handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // Check if we are showing the version layout
        if (versionLayout.getVisibility() == View.VISIBLE) {
            toggleMainLayout(false); // Go back to main layout
        } else {
            super.onBackPressed(); // Call the default back pressed behavior
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_about_us);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        mainContainer = findViewById(R.id.ll_mine_container);
        versionLayout = findViewById(R.id.ll_mine_version);
        serviceProtocolItem = findViewById(R.id.cl_mine_service_protocol);
        privacyPolicyItem = findViewById(R.id.cl_mine_private_policy);
        versionItem = findViewById(R.id.cl_mine_version);
        licenseItem = findViewById(R.id.cl_mine_license_information);
        versionText = findViewById(R.id.tv_app_version);
        setTitleText("关于我们");
        titleView.setOnClickListener(new AboutUsDebugClickListener(this));

        StatisticTracker.newBuilder(this).page(R.string.mine).event(R.string.aboutUs).send();

        // The on-screen back arrow has its own listener, separate from the system back key handled
        // in onBackPressed.
        setBackClickListener(new AboutUsBackClickListener(this));
        // Initial setup to show the main layout
        toggleMainLayout(false);

        // If the package lookup fails, getAppVersionName returns null and string concatenation
        // makes the label read "Vnull".
        versionText.setText("V" + getAppVersionName(this));

        serviceProtocolItem.setOnClickListener(new AboutUsAgreementClickListener(this));

        privacyPolicyItem.setOnClickListener(new AboutUsPrivacyClickListener(this));

        versionItem.setOnClickListener(new AboutUsAppInfoClickListener(this));

        licenseItem.setOnClickListener(new AboutUsShortLinkClickListener(this));

        findViewById(R.id.iv_app_icon).setOnClickListener(new AboutUsDebugViewClickListener(this));
    }

    /**
     * Passing true shows the version panel and hides the main container, and false does the
     * reverse, so exactly one of the two is visible after each call.
     */
    private void toggleMainLayout(boolean isMainLayoutVisible) {
        mainContainer.setVisibility(isMainLayoutVisible ? View.GONE : View.VISIBLE);
        versionLayout.setVisibility(isMainLayoutVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Exposes the private toggle to other classes; visible=true switches to the version panel,
     * false back to the main list.
     */
    public static void setVersionLayoutVisible(AboutUsActivity activity, boolean visible) {
        activity.toggleMainLayout(visible);
    }

    /**
     * Looks up this app's own package with flags 0 and returns its versionName; on
     * NameNotFoundException the stack trace is printed and null is returned, so callers must
     * accept null.
     */
    public static String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
