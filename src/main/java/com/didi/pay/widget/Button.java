/*
 * Extends the Hummer Button for scripts with an addClick shortcut for tap listeners, animation
 * hooks that only write debug logs, and zero padding on the created view.
 */
package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import com.didi.hummer.context.HummerContext;
import platform.core.engine.script.value.EvalResult;
import lib.engine.script.js.callback.JsCallback;
import f.e.j0.b.l.PayLogger;

@Component("Button")
public class Button extends com.didi.hummer.component.button.Button {

    public static final String MODULE = "Widget";

    public Button(HummerContext context, EvalResult evalResult, String viewId) {
        super(context, evalResult, viewId);
    }

    @JsMethod("addClick")
    public void addClick(JsCallback callback) {
        // addClick is only another name for registering a "tap" listener with the callback.
        addEventListener("tap", callback);
    }

    @JsMethod("beginAnimation")
    public void beginAnimation() {
        PayLogger.debug("HummerPay", MODULE, "Button.beginAnimation");
    }

    @JsMethod("endAnimation")
    public void endAnimation(EvalResult instance, JsCallback callback) {
        PayLogger.debug("HummerPay", MODULE, "Button.endAnimation");
        // No animation runs, so a non-null callback is invoked at once and control goes straight
        // back to the script.
        if (callback != null) {
            callback.call();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the superclass setup, so this zero padding is the last padding set on the
        // view.
        getView().setPadding(0, 0, 0, 0);
    }

    private void doExpandSelfAnimation(){

    }

    private void doTopDownHideAnimation(){

    }

    private void doBottomUpShowAnimation(){

    }

}
