/*
 * Stand-in for the third-party sign-in SDK's registry of channels (third-party and carrier sign-in
 * can't be had): none is registered, so the screens offer phone and code only.
 */
package app.thirdparty;

import java.util.ArrayList;
import java.util.List;

import app.thirdparty.onekey.BaseLoginHelper;

public final class OneKeyLoginManager {
    private OneKeyLoginManager() {
    }

    public static void init() {
    }

    public static void refresh() {
    }

    /** The carrier one-key helper: none. */
    public static BaseLoginHelper getInstance() {
        return null;
    }

    public static BaseLoginHelper getOneKeyLogin() {
        return null;
    }

    public static List<ThirdPartyChannel> getChannels() {
        return new ArrayList<>();
    }

    public static List<ThirdPartyChannel> getExtraChannels() {
        return new ArrayList<>();
    }

    public static List<ThirdPartyChannel> getThirdPartyLogins() {
        return new ArrayList<>();
    }

    public static ThirdPartyChannel getThirdPartyLogin(String channel) {
        return null;
    }
}
