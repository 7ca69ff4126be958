/*
 * Starts two requests whose replies are stored in LoginStore: the nav id list through
 * NavIdListCallback and, with the stored ticket, the status of every business through
 * AllBizStatusCallback.
 */
package app.login.service;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;

import app.login.store.LoginStore;
import app.core.login.base.net.CaptchaVerifyRequester;

public class BizStatusManager {
    public static void requestNavIdList(Context context) {
        NavIdListParam param = new NavIdListParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        CaptchaVerifyRequester.getInstance(context).getNavIdList(param, new NavIdListCallback());

    }

    public static void requestAllBizStatus(Context context) {
        GetAllBizStatusParam param = new GetAllBizStatusParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        // The ticket is read from LoginStore when the request is built;
        // LoginService.requestBizStatus calls this only when logged in.
        param.setTicket(LoginStore.getInstance().getTicket());
        CaptchaVerifyRequester.getInstance(context).getAllBizStatus(param, new AllBizStatusCallback());
    }
}
