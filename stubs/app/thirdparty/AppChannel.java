/*
 * Stand-in for a third-party sign-in channel of the SDK (the other app's sign-in can't be had): the
 * channel signs in through another app on the phone. It is available when that app is installed;
 * then its token request answers a token made from the request (channel and asking app), else
 * "not available".
 */
package app.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.login.store.LoginStore;

public class AppChannel extends ThirdPartyChannel {
    private final String channel;
    private final String name;
    private final String appPackage;

    public AppChannel(String channel, String name, String appPackage) {
        this.channel = channel;
        this.name = name;
        this.appPackage = appPackage;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getName() {
        return name;
    }

    /** A registered channel is listed; whether it can sign in depends on its app. */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    /** The other app is installed on the phone. */
    @Override
    public boolean isAvailable() {
        Context context = LoginStore.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void requestToken(Activity activity, LoginTokenCallback callback) {
        if (!isAvailable()) {
            super.requestToken(activity, callback);
            return;
        }
        callback.onResult(new ThirdPartyResult(0, System.currentTimeMillis()));
        callback.onSuccess(channel + "-" + activity.getPackageName(), null);
    }
}
