/*
 * Logs the sign-off reply's errno or the failure message and changes no state; LoginOutManager
 * clears user info itself, whatever this reply says.
 */
package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import app.login.state.LoginLogger;
import app.net.rpc.RpcService;

import java.io.IOException;

public class LoginOutCallback implements RpcService.RpcCallback<BaseResponse> {

    public final LoginOutManager manager;

    public LoginOutCallback(LoginOutManager loginOutManager) {
        manager = loginOutManager;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        LoginLogger.log("loginOut respone " + response.errno);
    }

    @Override
    public void onFailure(IOException e) {
        LoginLogger.log("loginOut failure: " + e.getMessage());
    }
}
