/*
 * Exposes a PayLoadingView to scripts as a component. Its start and stop methods change only the
 * view's visibility, showing it or hiding it with GONE.
 */
package com.didi.pay.widget;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.base.PayLoadingView;

import com.didi.hummer.context.HummerContext;
import platform.core.engine.script.value.EvalResult;
import common.core.engine.ui.component.base.BaseComponent;

@Component("UPLoadingView")
public class UPLoadingView extends BaseComponent<PayLoadingView> {
    public static final String MODULE = "Widget";

    public UPLoadingView(HummerContext context, EvalResult invokeResult, String viewId) {
        super(context, invokeResult, viewId);
    }

    @JsMethod("start")
    public void start() {
        // The null check makes start and stop no-ops when the view is absent.
        if (getView() != null) {
            getView().setVisibility(android.view.View.VISIBLE);
        }
    }

    @JsMethod("stop")
    public void stop() {
        if (getView() != null) {
            getView().setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public PayLoadingView createViewInstance(Context context) {
        return new PayLoadingView(context);
    }

}
