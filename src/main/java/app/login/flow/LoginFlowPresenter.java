/*
 * Drives a login page and third-party login from the token request to the auth reply.
 * startThirdLogin hands a ThirdTokenCallback to the channel. When a token arrives, the callback
 * sends an AuthParam with an id list, and its AuthCallback picks the next step from the errno:
 * login success, a bind state, code login, or not handled. handleLoginSuccess stores country and
 * login info and then requests login actions. ActionCallback then calls advance(), which goes
 * through handleState and changeState. The static fields sAkeyRunning and startTime are shared by
 * every presenter and callback.
 */
package app.login.flow;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.utils.LoginState;
import com.google.gson.JsonArray;

import login.api.LoginConfig;
import app.login.action.LoginStateSwitch;
import app.login.action.LoginUtils;
import app.core.login.base.net.CaptchaVerifyRequester;
import login.view.contract.PageView;
import app.login.onekey.OneKeyManager;
import app.login.store.LoginStore;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.state.LoginTracker;
import net.melsatia.LoginSuccessCallback;
import app.util.MainThreadPoster;
import app.thirdparty.LoginTokenCallback;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.ThirdPartyResult;

import java.io.IOException;
import java.util.HashMap;

/**
 * Base presenter for login pages. State changes go through LoginUtils and LoginStateSwitch,
 * and third-party token and auth replies are handled here. The scene lives on the view's
 * FragmentMessenger. Without a messenger, the scene reads as SCENE_LOGIN and sendScene is ignored.
 */
public class LoginFlowPresenter<V extends PageView> implements LoginPresenter {
    /**
     * Set once in the constructor. State switches and UI updates in this class all go through it.
     */
    public V view;
    public String tag;
    public Context context;
    /**
     * Read once at construction, so a messenger the view gets later is not seen here.
     */
    public FragmentMessenger messenger;
    //三方取token进行中为false
    public static boolean sAkeyRunning = true;
    /**
     * Start time from the last ThirdPartyResult. It is subtracted from System.currentTimeMillis()
     * to get the cost, so a start of 1000 and a current time of 1450 gives a cost of 450. A value
     * of 0 or less turns the timing events off. It is static, so the latest result wins across all
     * presenters.
     */
    public static long startTime = 0;

    public LoginFlowPresenter(@NonNull V view, @NonNull Context context) {
        this.tag = getClass().getSimpleName();
        this.view = view;
        this.context = context;
        // Must come after the view is assigned, because createMessenger reads it.
        this.messenger = createMessenger();
    }

    public FragmentMessenger createMessenger() {
        if (view != null) {
            return view.getFragmentMessenger();
        }
        return null;
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    @Override
    public void sendScene(LoginScene scene) {
        // A null scene is dropped, so the current scene stays as it was.
        if (scene == null) {
            return;
        }
        if (messenger != null) {
            messenger.setScene(scene);
        }
    }

    /** Sets the screen up once it is built (its screen calls it); a screen's presenter adds its own. */
    public void onInit() {
        LoginLogger.log(tag + " onInit scene " + getScene());
    }

    /** The screen's title; a screen's presenter that shows its own texts adds them. */
    public void updateTitle() {
    }

    /** The scene number the requests of this screen carry. */
    public int getCommonParams() {
        return getSceneCode();
    }

    /**
     * Goes through getScene(), so without a messenger this is the SCENE_LOGIN code.
     */
    public int getSceneCode() {
        return getScene().getCode();
    }

    public LoginScene getScene() {
        if (messenger != null) {
            return messenger.getScene();
        }
        return LoginScene.SCENE_LOGIN;
    }

    @Override
    public void changeState(LoginState state) {
        // Switches from the state the view reports now to the requested one. Next is then always
        // disabled, and only handleState turns it back on, and only in some cases.
        LoginStateSwitch.switchState(view.getLoginStateValue(), state, view);
        view.setNextEnabled(false);
    }

    @Override
    public void advance() {
        handleState(null);
    }

    @Override
    public void handleState(LoginState state) {
        boolean enabled = true;
        // The state is null when the call comes from advance(). LoginUtils decides the next state
        // either way.
        LoginState mState = LoginUtils.getNextState(state);
        if (mState != null) {
            // In the password-login scene, the set-password step is replaced by the
            // pre-set-password state.
            if (getScene() == LoginScene.SCENE_PWD_LOGIN && LoginState.STATE_SET_PWD == mState) {
                changeState(LoginState.STATE_PRE_SET_PWD);
            } else {
                changeState(mState);
            }
            // Next is enabled again only when a state was passed in, or when the scene is
            // forgot-password. After advance() in any other scene, it stays disabled as
            // changeState left it.
            if (state != null || getScene() == LoginScene.SCENE_FORGETPWD) {
                view.setNextEnabled(enabled);
            }
        } else {
            // With no next state, nothing switches and only the icon is reset.
            view.setIconResId(-1);
        }
    }



    /**
     * 发起三方登录授权
     */
    public void startThirdLogin(ThirdPartyChannel channel, boolean isBankLogin) {
        // A null channel returns before the flag changes. Otherwise sAkeyRunning stays false until
        // the token callback succeeds or fails.
        if (channel == null) {
            return;
        }
        sAkeyRunning = false;
        ThirdTokenCallback thirdTokenCallback = new ThirdTokenCallback(channel);
        // The view's base activity is passed to the channel as the host for the token request.
        channel.requestToken(view.getBaseActivity(), thirdTokenCallback);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void handleLoginSuccess(BaseLoginSuccessResponse response) {
        // 更新国家信息
        CountryListResponse.CountryRule rule = CountryManager.getInstance().getCountryRule(response.countryId);
        // If no rule is found for response.countryId, the current country is kept.
        if (rule != null) {
            CountryManager.getInstance().setCurrentCountry(rule);
        }
        // 更新用户信息
        LoginStore.getInstance().saveLoginInfo(response, messenger);
        // Login info is saved before this check, so a non-editable view still keeps it. Only the
        // icon is reset, and the action request is skipped.
        if (!view.isEditable()) {
            view.setIconResId(-1);
            return;
        }
        // The footer text is cleared only while the keyboard is hidden.
        if (!view.isKeyboardVisible()) {
            view.setFooterText(null);
        }
        // Ticket and role are read from LoginStore after saveLoginInfo, so they reflect whatever
        // it just stored. ActionCallback handles the reply.
        LoginActionParam param = new LoginActionParam(context, getSceneCode()).setTicket(LoginStore.getInstance().getTicket());
        param.setRole(LoginStore.getInstance().getRole());
        CaptchaVerifyRequester.get(context).requestLoginAction(param, new ActionCallback(this));
    }


    /**
     * Inner callback tied to the presenter that created it. AuthFailureTask and NextClickListener
     * reach that presenter through its presenter field.
     */
    public class ThirdTokenCallback implements LoginTokenCallback {
        public ThirdPartyChannel channel;
        // 外部Presenter,供AuthFailureTask使用
        final LoginFlowPresenter<V> presenter = LoginFlowPresenter.this;

        public ThirdTokenCallback(ThirdPartyChannel channel) {
            this.channel = channel;
        }

        @Override
        public void onSuccess(String token, String userToken) {
            // The flag is reset first, as in onFailure, so the running state ends whatever the
            // outcome.
            sAkeyRunning = true;
            LoginLogger.log(tag + "getThirdPartyToken() onSuccess");
            AuthParam param = new AuthParam(context, getSceneCode()).setChannel(channel.getChannel()).setAuthToken(token);

            // The id list holds the app id, the extra app id and, for one-key channels, the
            // one-key app id plus an operator id. A config value of -1 means the id is left out.
            // For example, app id 7, extra id -1 and a channel that is not one-key give [7].
            JsonArray array = new JsonArray();
            if (LoginConfig.getAppId() != -1) {
                array.add(LoginConfig.getAppId());
            }

            if (LoginConfig.getExtraAppId() != -1) {
                array.add(LoginConfig.getExtraAppId());
            }

            if (channel.isOneKey()) {
                if (LoginConfig.getOneKeyAppId() != -1) {
                    array.add(LoginConfig.getOneKeyAppId());
                }
                //获取运营商
                String carrier = OneKeyManager.getPhoneModel().getOperatorName();
                // Each of the three operator names adds its own fixed id. Any other name adds
                // nothing and is only logged.
                switch (carrier) {
                    case "\u4e2d\u56fd\u79fb\u52a8":
                        array.add(50000795);        //移动的
                        break;
                    case "\u4e2d\u56fd\u8054\u901a":
                        array.add(50000797);    //联通的
                        break;
                    case "\u4e2d\u56fd\u7535\u4fe1":
                        array.add(50000799); //电信的
                        break;
                    default:
                        LoginLogger.log("unknow vendor");
                        break;
                }
            }

            param.setIdList(array);
            // The token goes to AuthCallback so the bind branch can put it on the messenger.
            CaptchaVerifyRequester.get(context).requestAuth(param, new AuthCallback(view, token, channel, LoginFlowPresenter.this));
        }

        @Override
        public void onFailure(Exception ex) {
            sAkeyRunning = true;
            LoginLogger.log(tag + "getThirdPartyToken() onFailure :" + ex.toString());
            // Failure handling is posted instead of run in this callback, because AuthFailureTask
            // updates the view.
            MainThreadPoster.post(new AuthFailureTask(this));
        }

        @Override
        public void onResult(ThirdPartyResult result) {
            // startTime is stored on every result, even when no event is sent. AuthCallback reads
            // it later for its own timing events.
            startTime = result.getStartTime();
            if (result.getPreState() == 1 && startTime > 0 && channel.isOneKey()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("pre_state", result.getPreState());
                map.put("supplier", channel.getChannel());
                long cost = System.currentTimeMillis() - startTime;
                map.put("cost", cost);
                LoginLogger.log(tag + " trackEvent passport_akey_token_el cost " + cost);
                LoginTracker.getInstance().trackEvent("elapse", "passport_akey_token_el", map);
            }
        }

    }

    /**
     * Handles the auth reply and branches on its errno. handleResponse returns true for errnos it
     * handles itself (0, 41011, 55001) and false for any other.
     */
    public class AuthCallback extends LoginSuccessCallback<AuthResponse> {
        public String token;
        public ThirdPartyChannel channel;

        public AuthCallback(@NonNull PageView view, String token, ThirdPartyChannel channel, LoginPresenter presenter) {
            super(view, presenter, false);
            this.token = token;
            this.channel = channel;
        }

        @Override
        public void onFailure(IOException ex) {
            // On a network failure, the timing event is sent with pre_state fixed at 1, then the
            // superclass handles the error.
            if (startTime > 0 && channel.isOneKey()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("pre_state", 1);
                map.put("supplier", channel.getChannel());
                long cost = System.currentTimeMillis() - startTime;
                map.put("cost", cost);
                LoginLogger.log(tag + " trackEvent passport_akey_token_el cost " + cost);
                LoginTracker.getInstance().trackEvent("elapse", "passport_akey_token_el", map);
            }
            super.onFailure(ex);
        }

        @Override
        public boolean handleResponse(@NonNull AuthResponse response) {
            // pre_state is 0 when a ticket came back and 1 when the ticket is empty.
            if (startTime > 0 && channel.isOneKey()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("pre_state", TextUtils.isEmpty(response.ticket) ? 1 : 0);
                map.put("supplier", channel.getChannel());
                long cost = System.currentTimeMillis() - startTime;
                map.put("cost", cost);
                LoginLogger.log(tag + " trackEvent passport_akey_token_el cost " + cost);
                LoginTracker.getInstance().trackEvent("elapse", "passport_akey_token_el", map);
            }
            String supplier = channel != null ? channel.getChannel() : "";
            LoginLogger.log("AuthResponse channel:" + supplier);
            LoginLogger.log("AuthResponse channel is Onekey:" + channel.isOneKey());
            // The channel is stored on the messenger. The scene becomes third-party login unless
            // it is already the bind-login scene, which AuthFailureTask also checks.
            messenger.setChannel(supplier);
            if (messenger.getScene() != LoginScene.SCENE_THIRD_ONE_BIND_LOGIN) {
                sendScene(LoginScene.SCENE_THIRD_LOGIN);
            }
            new EventTracker("pub_login_recommendpage_result_sw").addParam("social", supplier).addParam("errno", response.errno).send();
            // The one-key success event goes out only for errno 0 and 55001.
            if (channel.isOneKey() && (response.errno == 0 || response.errno == 55001)) {
                new EventTracker("pub_pas_one_click_login_resultok_sw").addParam("errno", response.errno).send();
            }
            switch (response.errno) {
                case 0:
                    // Email and credential replace the messenger's values only when they are
                    // non-empty. Cell, signup text and user type are set even when empty.
                    if (!TextUtils.isEmpty(response.email)) {
                        messenger.setEmail(response.email);
                    }
                    if (!TextUtils.isEmpty(response.credential)) {
                        messenger.setCredential(response.credential);
                    }
                    messenger.setCell(response.cell);
                    messenger.setSignupText(response.signupText);
                    messenger.setUserType(response.usertype);
                    LoginStore.getInstance().setUserType(response.usertype);
                    new EventTracker("tone_p_x_login_user_enter").addParam("isNewDevice", LoginStore.getInstance().isNewDevice()).send();
                    // Auth info goes to LoginStore before handleLoginSuccess, which then saves the
                    // login and requests actions.
                    LoginStore.getInstance().setAuthInfo(response.getAuthInfo());
                    handleLoginSuccess(response);
                    return true;
                case 41011:
                    view.hideLoading();
                    // The auth info and third-party token go on the messenger for the bind page.
                    messenger.setAuthInfo(response.getAuthInfo());
                    messenger.setThirdToken(token);
                    messenger.setSignupText(response.signupText);
                    LoginStore.getInstance().setUserType(response.usertype);
                    // The one-key bind state needs both mini_bind in the reply and a phone number
                    // from OneKeyManager. Otherwise the page goes to the plain bind-phone state.
                    if (response.mini_bind && OneKeyManager.getPhoneNumber() != null) {
                        messenger.setBindType("one_key_bind_wechat");
                        changeState(LoginState.STATE_THIRD_ONE_KEY_BIND);
                        LoginLogger.log("goto bind one key");
                    } else {
                        changeState(LoginState.STATE_BIND_THIRD_PHONE);
                    }
                    return true;
                case 55001:
                    view.hideLoading();
                    messenger.setCell(response.cell);
                    messenger.setSignupText(response.signupText);
                    messenger.setUserType(response.usertype);
                    LoginStore.getInstance().setUserType(response.usertype);
                    // The scene is switched to code login before moving to the code state.
                    sendScene(LoginScene.SCENE_CODE_LOGIN);
                    changeState(LoginState.STATE_CODE);
                    return true;
                default:
                    // For any other errno, loading is hidden and false is returned. The failure
                    // event is sent only for one-key channels.
                    if (channel.isOneKey()) {
                        new EventTracker("pub_pas_one_click_login_resultwrg_sw").send();
                    }
                    view.hideLoading();
                    return false;
            }
        }
    }

    /**
     * 登录流程回调
     */
    public interface LoginFlowView {
        /**
         * 登录流程完成
         */
        void onComplete();
    }
}
