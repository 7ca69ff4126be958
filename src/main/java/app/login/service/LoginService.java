/*
 * Implements LoginServiceApi by building requests from the ticket and cell in LoginStore, sending
 * them through CaptchaVerifyRequester and giving each reply to a small callback class that turns
 * it into a call on the caller's listener. Most methods first check the login state or the stored
 * ticket, and report or skip when it is missing.
 */
package app.login.service;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.listener.LoginListeners;

import login.api.LoginConfig;
import login.api.LoginManager;
import app.login.state.LoginLogger;
import app.login.state.PasswordEncryptHelper;
import app.login.store.LoginStore;
import app.core.login.base.net.CaptchaVerifyRequester;

import java.util.HashMap;
import java.util.Map;

public class LoginService implements LoginServiceApi {

    @Override
    public void fetchRut(Context context, LoginListeners.DataListener<String> rutListener) {
        // Without a listener nothing is requested, because the result would have nowhere to go.
        if (rutListener == null) {
            return;
        }
        // An empty ticket fails at once through the listener, and no request is sent.
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            rutListener.onFail(new Exception("user is not logged"));
            return;
        }
        RutParam param = new RutParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum())
                .setType("1").setTicket(LoginStore.getInstance().getTicket());
        CaptchaVerifyRequester.getInstance(context).getRut(param, new RutCallback(this, rutListener));
    }

    @Override
    public void requestBizStatus(Context context) {
        LoginLogger.log("requestBizStatus");
        // The all-status request needs a ticket, so it is sent only when logged in; the nav id
        // list request is sent either way.
        if (LoginManager.getInstance().isLoggedIn()) {
            LoginLogger.log("requestBizStatus all status");
            BizStatusManager.requestAllBizStatus(context);
        }
        BizStatusManager.requestNavIdList(context);
    }

    @Override
    public void verifyPassword(Context context, String password, LoginListeners.VerifyPasswordListener passwordCallback) {
        VerifyPasswordParam param = new VerifyPasswordParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum())
                .setCell(LoginStore.getInstance().getCell()).setTicket(LoginStore.getInstance().getTicket());
        // When LoginConfig asks for encryption, PasswordEncryptHelper encrypts the password and
        // the flag 1 marks it as encrypted; otherwise the plain password is sent.
        if (LoginConfig.isEncryptPassword()) {
            param.setPasswordEncrypt(1).setPassword(PasswordEncryptHelper.encrypt(context, password));
        } else {
            param.setPassword(password);
        }
        // passwordCallback may be null, because BaseResultCallback checks it before each call.
        CaptchaVerifyRequester.getInstance(context)
                .verifyPassword(param, new BaseResultCallback(this, passwordCallback, context));
    }

    @Override
    public void checkTicket(Context context, LoginListeners.CheckTicketListener checkTicketListener) {
        // checkTicketListener must be non-null here, because this method has no early return on
        // null.
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            checkTicketListener.onFail("user is not logged");
            return;
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("ticket", LoginStore.getInstance().getTicket());
        CaptchaVerifyRequester.getInstance(context).checkTicket(requestParams, new VerifyCallback(this, checkTicketListener));
    }

    @Override
    public void requestWander(Context context, LoginListeners.WanderListener wanderListener) {
        // wanderListener must be non-null, because it is called before any request is made.
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            wanderListener.onFail(new Exception("user is not logged"));
            return;
        }
        WanderParam request = new WanderParam(context).setTicket(LoginStore.getInstance().getTicket());
        CaptchaVerifyRequester.getInstance(context).wander(request, new WanderCallback(this, wanderListener));
    }

    @Override
    public void refreshTicket(Context context) {
        // Refresh is skipped when logged out; when logged in, a new RefreshTicketManager refreshes
        // only if the last refresh is older than its default interval.
        if (LoginManager.getInstance().isLoggedIn()) {
            new RefreshTicketManager().refreshTicket(context);
        }
    }

    @Override
    public void refreshTicketIfExpired(Context context, long interval) {
        // Same as refreshTicket, but with the caller's interval in milliseconds; for example,
        // 3600000 refreshes once the last refresh is more than an hour old.
        if (LoginManager.getInstance().isLoggedIn()) {
            new RefreshTicketManager().refreshTicketIfExpired(context, interval);
        }
    }

    @Override
    public void requestWithTicket(Context context, Map<String, Object> map, LoginListeners.TicketRequestListener regularLoginCallback) {
        // A null context returns without calling the listener.
        if (context == null)
            return;
        // A null map is replaced by an empty one; a map the caller passes in is changed in place
        // by the puts below.
        if (map == null)
            map = new HashMap<>();
        BaseParam param = new BaseParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        // The common parameters go in first and the ticket last, so the stored ticket overwrites
        // any ticket key in the caller's map, and BaseParam's keys overwrite the caller's keys of
        // the same name.
        map.putAll(param.toParamMap());
        map.put("ticket", LoginStore.getInstance().getTicket());
        CaptchaVerifyRequester.getInstance(context).postWithTicket(map, new VerifyPasswordCallback(this, regularLoginCallback));
    }
}
