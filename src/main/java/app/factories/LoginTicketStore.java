package app.factories;

import android.text.TextUtils;

import app.login.store.LoginStore;
import login.api.LoginManager;
import login.api.UserInfo;

/**
 * The signed-in user's details (UserInfo) the registry lists, read from the sign-in store
 * (LoginStore) and LoginManager. saveLoginInfo writes the phone and the sign-in state into the
 * store (the time is the store's own); the country code, the remembered account and the state
 * are kept here.
 */
public class LoginTicketStore implements UserInfo {
    private int loginState;
    private String countryCode;
    private String rememberedAccount;

    private static LoginStore store() {
        return LoginStore.getInstance();
    }

    @Override
    public String getUid() {
        return store().getUid();
    }

    @Override
    public String getToken() {
        return store().getToken();
    }

    @Override
    public int getLoginState() {
        return loginState;
    }

    @Override
    public String getSecretKey() {
        return store().getCredential();
    }

    @Override
    public String getCountryCode() {
        return countryCode != null ? countryCode : LoginManager.getInstance().getPhoneCountryCode();
    }

    @Override
    public long getExpireTime() {
        return store().getTicketRefreshTime();
    }

    @Override
    public String getAvatarUrl() {
        // the sign-in store keeps no picture of the account
        return "";
    }

    @Override
    public String getNickname() {
        // the sign-in store keeps no nickname: the account the user chose to remember stands in
        return rememberedAccount != null ? rememberedAccount : getPhone();
    }

    @Override
    public String getTicket() {
        return store().getTicket();
    }

    @Override
    public String getPhone() {
        return store().getCell();
    }

    @Override
    public boolean isNewUser() {
        return LoginManager.getInstance().isNewUser();
    }

    @Override
    public boolean isVerified() {
        return !TextUtils.isEmpty(getTicket());
    }

    @Override
    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isBizAuthorized(int biz) {
        return LoginManager.getInstance().isBizAuthorized(biz);
    }

    @Override
    public int getCountryCodeIndex(String countryCode) {
        return TextUtils.equals(countryCode, getCountryCode()) ? 0 : -1;
    }

    @Override
    public void saveLoginInfo(String phone, String code, long time, int loginState) {
        store().savePhone(phone);
        this.countryCode = code;
        this.loginState = loginState;
    }

    @Override
    public void setRememberedAccount(String account) {
        rememberedAccount = account;
    }
}
