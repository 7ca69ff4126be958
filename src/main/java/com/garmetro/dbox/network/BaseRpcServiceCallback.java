/*
 * Turns the RPC library's success and failure callbacks into onReqSuccess and onReqFailure. Errno
 * 200 counts as success, while a null body or an IOException is reported with the negative codes
 * defined here. onFinished runs after either path.
 */
package com.garmetro.dbox.network;

import com.garmetro.dbox.network.bean.BaseBean;

import app.net.rpc.RpcService;

import java.io.IOException;

public abstract class BaseRpcServiceCallback<T extends BaseBean> implements RpcService.RpcCallback<T> {

    public final static int NULL_RESPONSE = -1000;
    public final static int NET_ERROR = -1001;

    @Override
    public void onSuccess(T bean) {
        try {
            if (bean == null) {
                onReqFailure(NULL_RESPONSE, "response is null");
            } else if (bean.errno == 200) {
                onReqSuccess(bean);
            } else {
                onReqFailure(bean.errno, bean.errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onFinished();
    }

    @Override
    public void onFailure(IOException e) {
        try {
            // A null exception yields an empty message instead of a NullPointerException.
            onReqFailure(NET_ERROR, e != null?e.getMessage():"");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        onFinished();
    }

    public void onFinished(){

    }

    public abstract void onReqFailure(int errorCode, String errorMsg);

    public abstract void onReqSuccess(T response);
}
