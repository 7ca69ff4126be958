/*
 * Gives the privacy module its host data: the application from CFGlobalApplicationInitDelegate,
 * the build flag and version fields from BuildConfig, the channel from AppConstants, and the token
 * and uid from the LoginManager singleton. The environment is always online.
 */
package app.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garvilix.privacy.common.env.Env;
import com.garvilix.privacy.common.launch.LaunchPrivacyWebActivity;

import app.global.AppConstants;
import app.privacy.api.PrivacyHost;
import login.api.LoginManager;

/**
 * What the app tells the privacy module: its application, build, channel and signed-in user; a
 * privacy page opens in LaunchPrivacyWebActivity.
 */
public class PrivacyHostImpl implements PrivacyHost {

    @Override
    public Application getApplication() {
        return CFGlobalApplicationInitDelegate.getAppContext();
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public Env getEnv() {
        // Fixed to online whatever isDebug returns.
        return Env.online;
    }

    @Override
    public String getAppName() {
        // getAppName and getChannel both go through getApplication, so they need it to return a
        // non-null context.
        return getApplication().getString(R.string.app_name);
    }

    @Override
    public String getToken() {
        // Read from LoginManager on each call rather than cached here, as getUid is.
        return LoginManager.getInstance().getToken();
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getChannel() {
        return AppConstants.getChannel(getApplication());
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getUid() {
        return LoginManager.getInstance().getUid();
    }

    @Override
    public String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    @Override
    public void startPrivacyPage(Activity activity, String url) {
        Intent intent = new Intent(activity, LaunchPrivacyWebActivity.class);
        // The URL goes unchanged into the EXTRA_URL extra.
        intent.putExtra(LaunchPrivacyWebActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
