/*
 * Builds a new Bundle on each call from the current LoginManager values for phone, uid, token and
 * phone country code. They go under the keys phone, uid, token and phonecountrycode.
 */
package app.global;

import android.os.Bundle;

import app.common.bridge.user.UserInfoProvider;

import login.api.LoginManager;

public class UserInfoProviderImpl implements UserInfoProvider {
    public  static String serviceName = "UserServiceImpl";
    @Override
    public Bundle getUserInfoBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", LoginManager.getInstance().getPhone());
        bundle.putString("uid", LoginManager.getInstance().getUid());
        bundle.putString("token", LoginManager.getInstance().getToken());
        bundle.putString("phonecountrycode",
                LoginManager.getInstance().getPhoneCountryCode());
        return bundle;
    }
}
