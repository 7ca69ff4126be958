/*
 * Stand-in for the sign-in SDK's account store (the SDK itself can't be had): the ticket, uid and
 * phone of the account that is signed in, and the flags of the sign-in screens. Kept in memory and,
 * once a context is set (LoginManager init), in the app's shared preferences.
 */
package app.login.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;

public class LoginStore {
    private static final String PREFS = "login_store";
    private static final LoginStore INSTANCE = new LoginStore();
    private static Context context;

    private String ticket;
    private String uid;
    private String phone;
    private String email;
    private String credential;
    private int role;
    private int userType;
    private int bizId = -1;
    private long lastLoginTime;
    private long ticketRefreshTime;
    private boolean lawChecked;
    private boolean multiRole;
    private boolean permissionDenied;
    private boolean newDevice = true;
    /** The ticket of the last sign-in, which its after-sign-in steps (the real-name page) carry. */
    private String temporaryToken;
    private String authInfo;
    private String verifySessionId;
    private String verifyComment;
    private String lastThirdLoginChannel;
    private String recommendThird;

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    /** Sets the context and reads back the account that a former run stored. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        SharedPreferences sp = prefs();
        INSTANCE.ticket = sp.getString("ticket", null);
        INSTANCE.uid = sp.getString("uid", null);
        INSTANCE.phone = sp.getString("phone", null);
        INSTANCE.email = sp.getString("email", null);
        INSTANCE.role = sp.getInt("role", 0);
        INSTANCE.lastLoginTime = sp.getLong("last_login_time", 0);
        INSTANCE.lawChecked = sp.getBoolean("law_checked", false);
        INSTANCE.lastThirdLoginChannel = sp.getString("last_third_login_channel", null);
        INSTANCE.recommendThird = sp.getString("recommend_third", null);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void persist() {
        if (context == null) {
            return;
        }
        prefs().edit().putString("ticket", ticket).putString("uid", uid).putString("phone", phone)
                .putString("email", email).putInt("role", role).putLong("last_login_time", lastLoginTime)
                .putBoolean("law_checked", lawChecked)
                .putString("last_third_login_channel", lastThirdLoginChannel)
                .putString("recommend_third", recommendThird).apply();
    }

    public void saveLoginInfo(BaseLoginSuccessResponse response) {
        if (response == null) {
            return;
        }
        ticket = response.ticket;
        temporaryToken = response.ticket;
        uid = String.valueOf(response.uid);
        if (!TextUtils.isEmpty(response.cell)) {
            phone = response.cell;
        }
        if (!TextUtils.isEmpty(response.email)) {
            email = response.email;
        }
        credential = response.credential;
        role = response.role;
        lastLoginTime = System.currentTimeMillis();
        ticketRefreshTime = lastLoginTime;
        newDevice = false;
        persist();
    }

    /**
     * As saveLoginInfo, with the phone the flow signed in with where the answer names none. A
     * sign-in through a third-party channel (the flow's channel, in the third-party scenes) is kept
     * as the last one: the recommend flow offers that channel (its name) at the next sign-in, and the
     * recommend page its button (its id).
     */
    public void saveLoginInfo(BaseLoginSuccessResponse response, FragmentMessenger messenger) {
        if (response != null && TextUtils.isEmpty(response.cell) && messenger != null) {
            response.cell = messenger.getCell();
        }
        if (response != null && messenger != null && (messenger.getScene() == LoginScene.SCENE_THIRD_LOGIN
                || messenger.getScene() == LoginScene.SCENE_THIRD_ONE_BIND_LOGIN)) {
            ThirdPartyChannel channel = OneKeyLoginManager.getThirdPartyLogin(messenger.getChannel());
            if (channel != null) {
                lastThirdLoginChannel = channel.getName();
                recommendThird = channel.getId();
            }
        }
        saveLoginInfo(response);
    }

    public void clearUserInfo() {
        ticket = null;
        uid = null;
        phone = null;
        email = null;
        credential = null;
        role = 0;
        temporaryToken = null;
        persist();
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
        persist();
    }

    public String getToken() {
        return ticket;
    }

    public void setToken(String token) {
        setTicket(token);
    }

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The account's phone after a change of phone: the first commit's change-phone callbacks
     * (SetCellPromptCallback, SetCellVerifyCallback) hand it the new number where the other version's
     * (SetCellCodeCallback) calls savePhone. The uid is saveUid's.
     */
    public void setUid(String cell) {
        savePhone(cell);
    }

    public void saveUid(String uid) {
        this.uid = uid;
        persist();
    }

    public void saveUid(long uid) {
        saveUid(String.valueOf(uid));
    }

    public String getCell() {
        return phone;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public void savePhone(String phone) {
        this.phone = phone;
        persist();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        persist();
    }

    public String getCredential() {
        return credential;
    }

    public int getRole() {
        return role;
    }

    public void setRoleId(int role) {
        this.role = role;
        persist();
    }

    public void saveRoleId(int role) {
        setRoleId(role);
    }

    public void setMultiRole(boolean multiRole) {
        this.multiRole = multiRole;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isNewPhone() {
        return userType == 1;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public boolean isLawChecked() {
        return lawChecked;
    }

    public void setLawChecked(boolean lawChecked) {
        this.lawChecked = lawChecked;
        persist();
    }

    public boolean isPermissionRequested() {
        return permissionDenied;
    }

    public void setPermissionDenied(boolean denied) {
        this.permissionDenied = denied;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long time) {
        lastLoginTime = time;
        persist();
    }

    public long getTicketRefreshTime() {
        return ticketRefreshTime;
    }

    public void updateTicketRefreshTime() {
        ticketRefreshTime = System.currentTimeMillis();
    }

    public String getLastThirdLoginChannel() {
        return lastThirdLoginChannel;
    }

    public String getRecommendThird() {
        return recommendThird;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public String getSession() {
        return verifySessionId;
    }

    public void setVerifySessionId(String id) {
        this.verifySessionId = id;
    }

    public void setVerifyComment(String comment) {
        this.verifyComment = comment;
    }

    public void setAllBizStatus(Object status) {
    }

    public void setNavIdList(Object list) {
    }

    public boolean useNewTopInfo() {
        return false;
    }
}
