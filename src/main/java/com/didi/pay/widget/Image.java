/*
 * Extends the Hummer Image for scripts with addClick, which logs and registers a tap listener,
 * plus beginAnimation and endAnimation hooks that only write debug logs. endAnimation hands
 * control back to the script at once through its callback.
 */
package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import com.didi.hummer.context.HummerContext;
import platform.core.engine.script.value.EvalResult;
import lib.engine.script.js.callback.JsCallback;
import f.e.j0.b.l.PayLogger;

@Component("Image")
public class Image extends com.didi.hummer.component.imageview.Image {

    public static final String MODULE = "Widget";

    public Image(HummerContext context, EvalResult evalResult, String viewId) {
        super(context, evalResult, viewId);
    }

    @JsMethod("addClick")
    public void addClick(JsCallback callback) {
        // The log includes the callback's string form so each registration can be traced.
        PayLogger.debug("HummerPay", MODULE, "Image.addClick: callback: " + callback);
        addEventListener("tap", callback);
    }

    @JsMethod("beginAnimation")
    public void beginAnimation() {
        PayLogger.debug("HummerPay", MODULE, "Image.beginAnimation");
    }

    @JsMethod("endAnimation")
    public void endAnimation(EvalResult instance, JsCallback callback) {
        PayLogger.debug("HummerPay", MODULE, "Image.endAnimation");
        // Null is accepted; otherwise the callback fires synchronously within this call.
        if (callback != null) {
            callback.call();
        }
    }

    private void doExpandSelfAnimation(){

    }

    private void doTopDownHideAnimation(){

    }

    private void doBottomUpShowAnimation(){

    }

}
