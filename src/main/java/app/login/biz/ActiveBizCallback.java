package app.login.biz;

import com.didi.unifylogin.base.net.pojo.response.ActiveBizAccountResponse;
import com.didi.unifylogin.entrance.BizAuthorActivity;

import app.login.service.BizStatusManager;
import app.login.state.LoginLogger;
import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * Result of the activation sent from the confirm dialog. Success and failure both re-fetch every
 * business status.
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
        // Re-fetch so the entry changed locally by the confirm click is restored from the server.
        BizStatusManager.requestAllBizStatus(BizAuthorActivity.getContext(owner.activity));
    }
}
