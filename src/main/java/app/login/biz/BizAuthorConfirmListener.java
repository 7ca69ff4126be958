/*
 * Handles the confirm button of the business-authorization dialog. A click marks the entry
 * locally, sends an activation request for the stored business type with the current ticket, tells
 * both registry lists about the confirm with that ticket, then closes the dialog and finishes the
 * activity. The request's result goes to ActiveBizCallback, which re-fetches every business status
 * whether it succeeds or fails.
 */
package app.login.biz;

import android.view.View;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.ActiveBizAccountParam;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;
import app.core.login.base.net.CaptchaVerifyRequester;

public class BizAuthorConfirmListener implements View.OnClickListener {
    public final BizAuthorActivity activity;
    public final AllBizStatusData.BizInfo bizInfo;
    /**
     * Business type sent with the activation request; it comes from the constructor's key
     * argument.
     */
    public final int bizType;
    public final FreeDialog dialog;

    public BizAuthorConfirmListener(BizAuthorActivity activity, AllBizStatusData.BizInfo bizInfo, int key, FreeDialog dialog) {
        this.activity = activity;
        this.bizInfo = bizInfo;
        bizType = key;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The entry's status is set to 0 before the server answers; ActiveBizCallback then
        // re-fetches every status, whatever the result.
        bizInfo.setStatus(0);
        ActiveBizAccountParam param = new ActiveBizAccountParam(activity, LoginScene.SCENE_UNDEFINED.getSceneNum());
        param.setBizType(bizType).setTicket(LoginStore.getInstance().getTicket());
        CaptchaVerifyRequester.getInstance(BizAuthorActivity.getContext(activity))
                .activeBizAccount(param, new ActiveBizCallback(this));
        for (LoginListeners.BizAuthListener listener : LoginListenerRegistry.getLogoutListeners())
            listener.onConfirm(LoginStore.getInstance().getTicket());
        for (LoginListeners.BizAuthResultListener listener : LoginListenerRegistry.getLoginStateListeners())
            listener.onConfirm(activity, LoginStore.getInstance().getTicket());
        dialog.dismiss();
        activity.finish();
    }
}
