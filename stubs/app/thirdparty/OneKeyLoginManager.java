/*
 * Stand-in for the third-party sign-in SDK's registry of channels (third-party and carrier sign-in
 * can't be had): one third-party channel is registered (AppChannel), for the sign-in and account
 * screens; the carrier's one-key helper is there, with the SIM's number where it has one
 * (BaseLoginHelper): then its channel answers the carrier's token for it, else "not available".
 */
package app.thirdparty;

import android.app.Activity;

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

    /** The carrier's one-key channel: available while the SIM has a number, its token then the carrier's for it. */
    private static final ThirdPartyChannel CARRIER = new ThirdPartyChannel() {
        @Override
        public String getChannel() {
            return "oneKeyCL";
        }

        @Override
        public String getName() {
            return "carrier";
        }

        @Override
        public boolean isOneKey() {
            return true;
        }

        @Override
        public boolean isAvailable() {
            return BaseLoginHelper.token() != null;
        }

        @Override
        public void requestToken(Activity activity, LoginTokenCallback callback) {
            if (!isAvailable()) {
                super.requestToken(activity, callback);
                return;
            }
            callback.onResult(new ThirdPartyResult(1, System.currentTimeMillis()));
            callback.onSuccess(BaseLoginHelper.token(), null);
        }
    };

    /** The carrier one-key helper: a request for the number answers the SIM's, or "not available". */
    private static final BaseLoginHelper CARRIER_HELPER = new BaseLoginHelper() {
        @Override
        public ThirdPartyChannel getChannel() {
            return CARRIER;
        }
    };

    public static BaseLoginHelper getInstance() {
        return CARRIER_HELPER;
    }

    public static BaseLoginHelper getOneKeyLogin() {
        return CARRIER_HELPER;
    }

    public static List<ThirdPartyChannel> getChannels() {
        return getThirdPartyLogins();
    }

    /** The helper of the extra way the recommend page offers (the one-key phone entry): the carrier's. */
    public static BaseLoginHelper getExtraChannels() {
        return CARRIER_HELPER;
    }

    /** The third-party channels the account screens may bind: one, through its app. */
    private static final List<ThirdPartyChannel> THIRD_PARTY = new ArrayList<>();

    static {
        THIRD_PARTY.add(new AppChannel("wechat", "微信", "com.tencent.mm"));
    }

    public static List<ThirdPartyChannel> getThirdPartyLogins() {
        return new ArrayList<>(THIRD_PARTY);
    }

    public static ThirdPartyChannel getThirdPartyLogin(String channel) {
        for (ThirdPartyChannel c : THIRD_PARTY) {
            if (c.getChannel().equals(channel)) {
                return c;
            }
        }
        return null;
    }
}
