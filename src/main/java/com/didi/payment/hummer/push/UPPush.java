/*
 * Exposes push messages to script code. startListen builds a listener that turns each non-null
 * message into JSON with Gson and hands it to the script callback on the UI thread. It then
 * registers that listener with PushManager under the current context and topic. stopListen
 * unregisters the listener kept in the shared callback field, so setting the topic and starting
 * must come before stopping.
 */
package com.didi.payment.hummer.push;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.google.gson.Gson;

import lib.shared.pay.base.push.PushListener;
import pay.sdk.cashier.passenger.onecar.manager.PushManager;
import lib.shared.pay.base.push.PushMessage;
import f.e.j0.b.l.PayLogger;
import lib.shared.pay.common.thread.ThreadUtils;
import lib.engine.script.js.callback.JsCallback;

/**
 * <p/>
 * 消息中心
 */
@Component(UPPush.MODULE)
public class UPPush {

    public static final String MODULE = "UPPush";

    public Context context;
    /**
     * Only the listener from the latest startListen call is kept here, so after two starts
     * stopListen unregisters just the second one.
     */
    public PushListener callback;
    
    /**
     * Read only when startListen registers, so changing the topic afterwards leaves an existing
     * registration on the old topic.
     */
    @JsProperty("topic")
    public String topic;

    public UPPush(Context context){ this.context = context; }
    
    public void setTopic(String topic){
        this.topic = topic;
        PayLogger.log("HummerBase", MODULE, "setTopic: " + this.topic);
    }

    /**
     * 监听消息.
     */
    @JsMethod("startListen")
    public void startListen(final JsCallback jsCallback) {
        PayLogger.log("HummerBase", MODULE, "startListen");
        callback = new PushListener() {
            @Override
            public void onMessage(final PushMessage message) {
                // A null script callback or a null message is dropped without any call into
                // script.
                if (jsCallback != null && message != null) {
                    // Serialized on whichever thread delivers the message, so only the finished
                    // string crosses to the UI thread.
                    final String json = new Gson().toJson(message);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsCallback.call(json);
                        }
                    });
                }
            }
        };
        PushManager.getInstance().register(context, topic, callback);
    }

    /**
     * 停止监听消息.
     */
    @JsMethod("stopListen")
    public void stopListen() {
        PayLogger.log("HummerBase", MODULE, "stopListen");
        PushManager.getInstance().unregister(callback);
    }
}
