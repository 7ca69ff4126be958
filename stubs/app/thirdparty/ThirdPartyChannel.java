/*
 * Stand-in for the third-party sign-in SDK's channel (third-party and carrier sign-in can't be
 * had): a way to sign in through another account. A channel asked for a token starts its sign-in;
 * one that does not say otherwise answers "not available". A channel may be made with its name
 * and an icon (the sign-in screens' own entries, as the one-key phone entry).
 */
package app.thirdparty;

import android.app.Activity;
import android.content.Intent;

public abstract class ThirdPartyChannel {
    public Object model;
    /** The entry's icon, where its channel sets one. */
    public int iconResId;
    private final String name;

    public ThirdPartyChannel() {
        this(null);
    }

    public ThirdPartyChannel(String name) {
        this.name = name;
    }

    /** The channel as the SDK names it: its account name, unless the channel names it. */
    public String getChannel() {
        return getAccountName();
    }

    /** The name shown on the channel's entry: its label. */
    public String getName() {
        return getLabel();
    }

    public String getLabel() {
        return name;
    }

    /** The channel as the passport server names it. */
    public String getChannelCode() {
        return getChannel();
    }

    /** The channel's id, as a recommendation names it. */
    public String getId() {
        return getChannel();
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
        return iconResId;
    }

    /**
     * An entry the sign-in screens make themselves (with its name) is theirs to start; a channel of
     * the SDK is available only where it says so.
     */
    public boolean isAvailable() {
        return name != null;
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

    /** Asks the other account for a sign-in token: the channel's sign-in starts. */
    public void requestToken(Activity activity, LoginTokenCallback callback) {
        start(activity, callback);
    }

    /** Starts the sign-in through the other account: not available here. */
    public void start(Activity activity, LoginTokenCallback callback) {
        callback.onFailure(new IllegalStateException(getName() + "登录暂不可用"));
    }

    /**
     * The answer of the screen a channel's sign-in opened. The channels here open none (the other
     * account answers in requestToken), so there is nothing to read; a channel that opens one reads
     * it in its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void login(Activity activity, LoginTokenCallback callback) {
        requestToken(activity, callback);
    }
}
