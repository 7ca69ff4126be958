package app.login.biz;

import com.didi.unifylogin.base.net.pojo.response.ActiveBizAccountResponse;
import com.didi.unifylogin.entrance.BizAuthorActivity;

import app.login.service.BizStatusManager;
import app.login.state.LoginLogger;
import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * Result of the activation sent from the confirm dialog. Success re-fetches every business status,
 * and failure only logs.
 */
public class ActiveBizCallback implements RpcService.RpcCallback<ActiveBizAccountResponse> {

    public final BizAuthorConfirmListener owner;

    public ActiveBizCallback(BizAuthorConfirmListener bizAuthorConfirmListener) {
        owner = bizAuthorConfirmListener;
    }

    @Override
    public void onSuccess(ActiveBizAccountResponse response) {
        LoginLogger.log("active biz status success");
        // Re-fetch so the stored statuses match the server, since the confirm click already
        // changed this entry locally.
        BizStatusManager.requestAllBizStatus(BizAuthorActivity.getContext(owner.activity));
    }

    @Override
    public void onFailure(IOException e) {
        LoginLogger.log("active biz status fail");
    }
}
