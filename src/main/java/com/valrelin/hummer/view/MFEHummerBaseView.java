package com.valrelin.hummer.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.hummer.delegate.HummerDelegateAdapter;
import com.valrelin.hummer.bean.MFEHummerBasePage;

import java.io.IOException;

import f.e.w.t_2;
import mfe.base.hummer.contract.HummerConfigProvider;
import mfe.base.hummer.contract.HummerRegisterProvider;
import mfe.base.hummer.contract.PageRenderListener;

/**
 * The view of an MFE Hummer container: renders one page with the container's engine settings,
 * has the container register the page's components, and tells the container how the render
 * ended.
 */
public class MFEHummerBaseView extends FrameLayout {

    public t_2 hmRender;

    public MFEHummerBaseView(Context context) {
        super(context);
    }

    public t_2 getHmRender() {
        return hmRender;
    }

    public void renderPage(MFEHummerBasePage page, HummerConfigProvider configProvider,
                           HummerRegisterProvider registerProvider, PageRenderListener listener) {
        hmRender = new t_2(getContext(), configProvider.getHummderConfig());
        registerProvider.initHummerRegister(hmRender.a());
        String script;
        try {
            script = HummerDelegateAdapter.readPage(getContext(), page.url);
        } catch (IOException | RuntimeException e) {
            listener.onPageRenderFailed(e);
            return;
        }
        f.e.w.y.c.c_2 result;
        try {
            result = hmRender.render(script, page.url);
        } catch (RuntimeException e) {
            listener.onPageRenderFailed(e);
            return;
        }
        listener.onEvaluateAfter(hmRender.a(), result);
        listener.onPageRenderSucceed(hmRender.a(), result);
    }
}
