/*
 * Exposes a DidipaySecurityKeyBoardView to Hummer JavaScript as the component DDPSecurityKeyBoard.
 * Each JS method forwards to the native view and does nothing when no view exists. Callbacks set
 * from script are wrapped in one IDidipayKeyboard, so keyboard events reach JavaScript. The result
 * map comes back to script as a JSON string.
 */
package com.didi.didipay.hummer.view;

import android.content.Context;

import com.didi.didipay.pay.view.keyboard.DidipaySecurityKeyBoardView;
import com.didi.didipay.pay.view.keyboard.IDidipayKeyboard;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.google.gson.Gson;

import f.e.w.h0.a.b.n_2;
import f.e.w.y.c.a;

import java.util.HashMap;

@Component("DDPSecurityKeyBoard")
public class DidiPayHummerSecurityKeyBoardView extends n_2<DidipaySecurityKeyBoardView> {

    public DidiPayHummerSecurityKeyBoardView(f.e.w.x.c_2 context, f.e.w.y.c.c_2 ec, String viewId) {
        super(context, ec, viewId);
    }

    /**
     * 清除密码
     */
    @JsMethod("clear")
    public void clear() {
        if (getView() != null) {
            getView().clear();
        }
    }

    /**
     * 获取加密结果
     */
    @JsMethod("getCompleteResult")
    public String getCompleteResult() {
        if (getView() != null) {
            // The view's result map is serialized with a fresh Gson. With no view, the script
            // receives the empty object {} rather than null.
            HashMap<String, Object> result = getView().getCompleteResult();
            return new Gson().toJson(result);
        }
        return "{}";
    }

    /**
     * 刷新页面，重新渲染
     */
    @JsMethod("refresh")
    public void refresh() {
        if (getView() != null) {
            getView().refresh();
        }
    }

    /**
     * 设置回调方法
     */
    @JsMethod("setCallback")
    public void setCallback(a onClickCallback, a deleteCallback,
                            a renderFinishCallback, a errorCallback) {
        if (getView() != null) {
            // Each keyboard event is forwarded only when the script supplied its callback, so any
            // of the four may be null. The error callback receives the error type and the message
            // as two arguments.
            getView().setCallback(new IDidipayKeyboard() {
                @Override
                public void onClick() {
                    if (onClickCallback != null) {
                        onClickCallback.call();
                    }
                }

                @Override
                public void delete() {
                    if (deleteCallback != null) {
                        deleteCallback.call();
                    }
                }

                @Override
                public void renderFinish() {
                    if (renderFinishCallback != null) {
                        renderFinishCallback.call();
                    }
                }

                @Override
                public void checkSecurityError(int type, String message) {
                    if (errorCallback != null) {
                        errorCallback.call(type, message);
                    }
                }
            });
        }
    }

    /**
     * 设置SDK使用方来源
     */
    @JsMethod("setClientSource")
    public void setClientSource(String clientSource) {
        if (getView() != null) {
            getView().setClientSource(clientSource);
        }
    }

    @Override
    public DidipaySecurityKeyBoardView createViewInstance(final Context context) {
        // The keyboard view is built with null as its second constructor argument.
        return new DidipaySecurityKeyBoardView(context, null);
    }
}
