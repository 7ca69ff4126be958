/*
 * Logout callback registered by MineCenterLogoutClickListener. On success it clears the stored
 * user info, posts EventMsgLoginLogout(false) on the default EventBus and shows a toast. It then
 * unregisters itself from LoginManager and finishes the owning activity.
 */
package app.mine.listeners;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import org.greenrobot.eventbus.EventBus;

import app.util4.ToastUtils;
import app.global.UserSessionUtil;
import login.api.LoginManager;

/**
 * 描述：MineCenterActivity 退出登录回调
 */
public class MineCenterLogoutListener implements LoginListeners.r_2 {
    public final MineCenterLogoutClickListener owner;

    public MineCenterLogoutListener(MineCenterLogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        UserSessionUtil.clearUserInfo();
        EventBus.getDefault().post(new EventMsgLoginLogout(false));
        ToastUtils.showToastText("登录已退出 !");
        // Any exception from the removal is swallowed, so the activity still finishes.
        try {
            LoginManager.getInstance().removeLogoutListener(this);
        } catch (Exception ignore) {
        }
        // The activity is reached through the click listener that created this callback.
        owner.activity.finish();
    }
}
