/*
 * Stores the nav id list from the reply in LoginStore; a null reply and a network failure both
 * leave the stored list unchanged.
 */
package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;

import app.login.store.LoginStore;
import app.net.rpc.RpcService;

import java.io.IOException;

public final class NavIdListCallback implements RpcService.RpcCallback<NavIdListResponse> {
    @Override
    public void onSuccess(NavIdListResponse response) {
        if (response != null)
            LoginStore.getInstance().setNavIdList(response.mAppData);
    }

    @Override
    public void onFailure(IOException e) {
    }
}
