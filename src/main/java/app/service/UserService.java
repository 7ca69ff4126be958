/*
 * Implements the user account service over two sources. Login state and starting login go through
 * LoginManager, while phone, uid and login type come from UserSessionUtil.
 */
package app.service;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.global.UserSessionUtil;
import app.router.spi.UserAccount;
import app.factories.annotation.AutoRegister;
import login.api.LoginManager;

/**
 * 用户service
 */
@AutoRegister(UserAccount.class)
public class UserService implements UserAccount {
    @Override
    public void login() {
        LoginManager.getInstance().startLogin(CFGlobalApplicationInitDelegate.getAppContext());
    }

    @Override
    public void logout() {

        // Only clears the session data held by UserSessionUtil; LoginManager is not called here.
        UserSessionUtil.clearUserInfo();
    }

    @Override
    public int getLoginType() {
        // The login type reported is UserSessionUtil's common version value.
        return UserSessionUtil.getCommonVersion();
    }

    @Override
    public boolean isLogin() {
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public String getAvatar() {
        return "";
    }

    @Override
    public String getPhone() {
        return UserSessionUtil.getPhone();
    }

    @Override
    public long getUid() {
        return UserSessionUtil.getUid();
    }
}
