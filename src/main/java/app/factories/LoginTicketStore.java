package app.factories;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;

import java.util.List;

import app.login.store.LoginStore;
import login.api.LoginManager;
import login.api.UserInfo;

/**
 * The signed-in user's details (UserInfo) the registry lists, read from the sign-in store
 * (LoginStore), LoginManager and the sign-in country list (CountryManager). saveLoginInfo writes
 * the phone and the sign-in time into the store; the country code and the state are kept here.
 * The store keeps no picture, nickname, verification or remembered account: those members have
 * no source to read or write (an open gap of the first-commit table's row). Nothing of the app
 * loads a UserInfo.
 */
public class LoginTicketStore implements UserInfo {
    private int loginState;
    private String countryCode;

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
        return countryCode != null ? countryCode : CountryManager.getInstance().getCountryCode();
    }

    @Override
    public long getExpireTime() {
        return store().getTicketRefreshTime();
    }

    @Override
    public String getAvatarUrl() {
        // the sign-in store keeps no picture of the account: none is known
        return null;
    }

    @Override
    public String getNickname() {
        // the sign-in store keeps no nickname: none is known
        return null;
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
        // the sign-in store keeps no verification of the account: it is not known to be verified
        return false;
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
        List<CountryListResponse.CountryRule> countries = CountryManager.getInstance().getCountryList();
        for (int i = 0; i < countries.size(); i++) {
            if (TextUtils.equals(countryCode, countries.get(i).calling_code)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void saveLoginInfo(String phone, String code, long time, int loginState) {
        store().savePhone(phone);
        store().setLastLoginTime(time);
        this.countryCode = code;
        this.loginState = loginState;
    }

    @Override
    public void setRememberedAccount(String account) {
        // no store of the app keeps a remembered account (see the class comment)
    }
}
