/*
 * Stores the business status data from the all-status reply in LoginStore; a null reply and a
 * network failure both leave the store unchanged.
 */
package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;

import app.login.store.LoginStore;
import app.net.rpc.RpcService;

import java.io.IOException;

public final class AllBizStatusCallback implements RpcService.RpcCallback<AllBizStatusResponse> {
    @Override
    public void onSuccess(AllBizStatusResponse response) {
        if (response != null)
            LoginStore.getInstance().setAllBizStatus(response.getBizStatusData());
    }

    @Override
    public void onFailure(IOException e) {
    }
}
