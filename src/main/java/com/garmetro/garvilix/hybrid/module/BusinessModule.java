/*
 * Exposes account, navigation and page bridge methods to web pages: login by business id,
 * login-status queries, login and logout, account-cancellation results, closing the page, opening
 * another web page through the router, launching navigation and showing the privacy dialog. Calls
 * arrive through the parent's reflective dispatch, which matches the (JSONObject, JsCallback2)
 * signature that each method here uses. Login-related methods register a callback object with the
 * login observer before starting the login service, so the callback is in place when the result
 * arrives. Account-cancellation results are broadcast to receivers in this app's package under the
 * keys defined at the top.
 */
package com.garmetro.garvilix.hybrid.module;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import login.api.LoginManager;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.util4.ToastUtils;
import app.util5.StringUtils;
import app.gateway.params.AmConfig;
import app.global.UserSessionUtil;
import app.hybrid.cache.ModuleName;
import app.hybrid.bridge.LoginCallback;
import app.hybrid.bridge.LoginStatusCallback;
import app.hybrid.bridge.LogoutCallback;
import app.hybrid.bridge.StatusCallback;
import app.ui.input.LoginObservables;
import sdk.router.api.Router;
import sdk.router.request.RouteBuilder;
import sdk.router.request.RouteRequest;
import map.navigation.NavigationDialogHelper;
import app.privacy.dialog.PrivacyManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")
public class BusinessModule extends AbstractHybridModule {

    /**
     * Action and extra keys of the broadcast sent by finishCancellation. Receivers must use these
     * same strings.
     */
    public static final String INTENT_ACTION_DELETE_ACCOUNT = "com.garmetro.action.DELETE_ACCOUNT";
    public static final String DELETE_ACCOUNT_KEY_PID = "pids";
    /**
     * 注销结果
     */
    public static final String DELETE_ACCOUNT_KEY_RESULT = "isCancelSuccess";

    public static final String DELETE_ACCOUNT_KEY_UID = "uid";
    public static final String DELETE_ACCOUNT_KEY_IS_NEED_LOGIN = "isNeedLogin";

    public BusinessModule(HybridContext context) {
        super(context);
    }

    /**
     * 拉起biz_id登陆
     */
    @BridgeMethod("callNativeBizLogin")
    public void callNativeBizLogin(JSONObject arg, final JsCallback2 cb) {
        // A null argument makes the call a no-op, and the callback is never invoked.
        if (arg != null){
            // optInt yields 0 when biz_id is missing or not numeric, so login still starts, with
            // business id 0.
            final int bizId = arg.optInt("biz_id");
            // 注册登录监听
            LoginManager.getObserver().register(new LoginStatusCallback(this, cb));
            LoginManager.getLoginService().loginWithBizId((Context) getActivity(), bizId);
        }
    }

    /**
     * 关闭页面
     */
    @BridgeMethod("closePage")
    public void closeWebviewPage(JSONObject json, JsCallback2 cb){
        // Any exception from finishing, such as a null activity, is swallowed so the bridge call
        // returns quietly. cb is never invoked.
        try {
            getHybridContainer().getActivity().finish();
        }catch (Exception ignore){}
    }

    /**
     * 注销 回调
     */
    @BridgeMethod("finishCancellation")
    public void finishCancellation(JSONObject arg, JsCallback2 cb){
        if (arg != null){
            // optInt returns 0 for missing keys, so only an explicit 1 counts as a successful
            // cancellation.
            int isCancel = arg.optInt("isCancel");
            int isNeedLogin = arg.optInt("isNeedLogin");
            if (isCancel == 1){
                // 注销成功手动回调一下
                LoginManager.getObserver().unregister(getActivity());
            }
            JSONArray pid = arg.optJSONArray("pid"); // pid 数组
            if (pid != null && pid.length() == 1 && pid.optInt(0) == -1){ // 一个 pid end 场景，手动退出一下
                // This branch logs out locally through the login service, the stored user info, an
                // EventBus logout event and the login observables. It sends no broadcast.
                ToastUtils.showShortToast("注销成功");
                LoginManager.getLoginService().logout(this.getActivity());
                UserSessionUtil.clearUserInfo();
                EventBus.getDefault().post(new EventMsgLoginLogout(false));
                LoginObservables.create().notifyLoggedOut();
            }else if (pid != null){
                // For example, pid [3, 7] becomes int[]{3, 7}, and a non-numeric element becomes 0
                // through optInt.
                int[] pids = new int[pid.length()];
                for (int i = 0; i < pid.length(); i++){
                    pids[i] = pid.optInt(i);
                }
                Intent intent = new Intent();
                intent.setAction(INTENT_ACTION_DELETE_ACCOUNT);
                // Setting the package limits delivery to receivers inside this app.
                intent.setPackage(getActivity().getPackageName());
                intent.putExtra(DELETE_ACCOUNT_KEY_PID, pids);
                // isCancel is sent as an int, not a boolean, so receivers must read it with an int
                // getter.
                intent.putExtra(DELETE_ACCOUNT_KEY_RESULT, isCancel);
                intent.putExtra(DELETE_ACCOUNT_KEY_IS_NEED_LOGIN, isNeedLogin);
                intent.putExtra(DELETE_ACCOUNT_KEY_UID, LoginManager.getSession().getUid());
                getActivity().sendBroadcast(intent);// send intent to any subscribers
            }
        }
    }

    /**
     * 判断 biz_id 是否登陆
     */
    @BridgeMethod("isBizLogin")
    public void isBizLogin(JSONObject arg, final JsCallback2 cb) {
        if (arg != null) {
            int bizId = arg.optInt("biz_id");
            JSONObject jsonObject = new JSONObject();
            try {
                // The reply has the shape {"login": true or false}. If put throws, the reply is
                // still sent, without the key.
                jsonObject.put("login", LoginManager.getSession().isBizLoggedIn(bizId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cb != null) {
                cb.onCallBack(jsonObject);
            }
        }
    }


    /**
     * 启动导航
     */
    @BridgeMethod("launchNav")
    public void launchNav(JSONObject params, JsCallback2 cb){
        // Only a FragmentActivity host shows the dialog. A missing toName becomes an empty string,
        // and missing coordinates become NaN through optDouble.
        if (params != null && getActivity() instanceof FragmentActivity){
            String toName = params.optString("toName");
            double toLat = params.optDouble("toLat");
            double toLng = params.optDouble("toLng");
            String type = params.optString("type");
            NavigationDialogHelper.showNavDialog(getActivity(), null, toName, 0, 0, toLat, toLng);
        }
    }
    /**
     * 拉起登陆
     */
    @BridgeMethod("requestLogin")
    public void login(JSONObject params, final JsCallback2 cb){
        // 注册登录监听
        LoginManager.getObserver().register(new LoginCallback(this, cb));
        // Login is started with the application context, not with the page activity.
        LoginManager.getLoginService().login(CFGlobalApplicationInitDelegate.getAppContext());
    }

    /**
     * 退出登陆
     */
    @BridgeMethod("requestLogout")
    public void logout(JSONObject params, final JsCallback2 cb){
        // The logout callback is registered before logout starts, so it is in place for the
        // result.
        LoginManager.getObserver().register(new LogoutCallback(this, cb));
        LoginManager.getLoginService().logout(CFGlobalApplicationInitDelegate.getAppContext());
    }

    /**
     * 打开h5页面
     */
    @BridgeMethod("openPage")
    public void openWebView(JSONObject params, JsCallback2 cb){
        try{
            // getString throws JSONException when url is missing; the exception is caught below
            // and printed. A blank url returns without routing.
            String url = params.getString("url");
            if (StringUtils.isBlank(url)){
                return;
            }
            RouteBuilder builder = Router.route("/hybrid/hybridActivity");
            // The url is normalized before it becomes a HybridModel, which is passed to the hybrid
            // activity route as the hybridModel parameter.
            url = AmConfig.normalizeUrl(url);
            ((RouteRequest) builder.withParam("hybridModel", HybridModel.fromUrl(url))).open(this.getActivity());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 弹出隐私协议弹窗
     */
    @BridgeMethod("showPrivacy")
    public void showPrivacy(JSONObject arg, final JsCallback2 cb) {
        // A null argument skips the dialog, and a missing scene is passed as an empty string.
        if (arg != null) {
            final String scene = arg.optString("scene");
            PrivacyManager.INSTANCE.showPrivacyDialog(getActivity(), scene, new StatusCallback(this, cb));
        }
    }

}
