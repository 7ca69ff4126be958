/*
 * Exposes a DidipayLoadingBar to Hummer JavaScript as the component AndroidLoadingBar. start, stop
 * and showSuccess switch the bar to its loading, stopped and success states, and each call is
 * skipped when no view exists.
 */
package com.didi.didipay.hummer.view;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingBar;

import f.e.w.h0.a.b.n_2;

@Component("AndroidLoadingBar")
public class DidiPayLoadingHummerView extends n_2<DidipayLoadingBar> {

    public DidiPayLoadingHummerView(f.e.w.x.c_2 context, f.e.w.y.c.c_2 ec, String viewId) {
        super(context, ec, viewId);
    }

    @JsMethod("showSuccess")
    public void showSuccess() {
        if (getView() != null) {
            getView().changeToSuccess();
        }
    }

    @JsMethod("start")
    public void start() {
        if (getView() != null) {
            getView().changeToLoading();
        }
    }

    @JsMethod("stop")
    public void stop() {
        if (getView() != null) {
            getView().stop();
        }
    }

    @Override
    public DidipayLoadingBar createViewInstance(final Context context) {
        // The bar is created with the colour string "#FC9153" as its second argument.
        return new DidipayLoadingBar(context, "#FC9153");
    }
}
