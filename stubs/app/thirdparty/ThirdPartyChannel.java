/*
 * Stand-in for the third-party sign-in SDK's channel (third-party and carrier sign-in can't be
 * had): a way to sign in through another account. This build registers none, and a channel asked
 * for a token answers "not available".
 */
package app.thirdparty;

import android.app.Activity;

public abstract class ThirdPartyChannel {
    public Object model;

    public abstract String getChannel();

    public abstract String getName();

    /** The channel as the passport server names it. */
    public String getChannelCode() {
        return getChannel();
    }

    public int getId() {
        return -1;
    }

    /** The business line the channel signs in for. */
    public String getBizId() {
        return getChannel();
    }

    public String getDisplayName() {
        return getName();
    }

    public String getAccountName() {
        return null;
    }

    public int getIconRes() {
        return 0;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isEnabled() {
        return isAvailable();
    }

    public boolean isHidden() {
        return !isAvailable();
    }

    public boolean isDisabled() {
        return !isAvailable();
    }

    public boolean isOneKey() {
        return false;
    }

    public boolean canSkipLawCheck() {
        return false;
    }

    /** Asks the other account for a sign-in token: not available here. */
    public void requestToken(Activity activity, LoginTokenCallback callback) {
        callback.onFailure(new IllegalStateException(getName() + " sign-in is not available"));
    }

    public void login(Activity activity, LoginTokenCallback callback) {
        requestToken(activity, callback);
    }
}
