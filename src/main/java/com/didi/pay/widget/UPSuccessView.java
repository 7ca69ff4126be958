/*
 * Exposes a PaySuccessView to scripts; its animate method asks the native view to start its
 * animation and does nothing if no view exists.
 */
package com.didi.pay.widget;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.base.PaySuccessView;

import com.didi.hummer.context.HummerContext;
import platform.core.engine.script.value.EvalResult;
import common.core.engine.ui.component.base.BaseComponent;

@Component("UPSuccessView")
public class UPSuccessView extends BaseComponent<PaySuccessView> {
    public static final String MODULE = "Widget";

    public UPSuccessView(HummerContext context, EvalResult invokeResult, String viewId) {
        super(context, invokeResult, viewId);
    }

    @JsMethod("animate")
    public void animate() {
        if (getView() != null) {
            getView().startAnimation();
        }
    }

    @Override
    public PaySuccessView createViewInstance(Context context) {
        // Each component instance gets its own new PaySuccessView as its native view.
        return new PaySuccessView(context);
    }

}
