package com.valrelin.hummer.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.hummer.delegate.HummerDelegateAdapter;
import com.valrelin.bridge.hummer.regist.clazz.MFEApollo;
import com.valrelin.bridge.hummer.regist.clazz.MFELogger;
import com.valrelin.bridge.hummer.regist.clazz.MFENetwork;
import com.valrelin.bridge.hummer.regist.clazz.MFERayTracker;
import com.valrelin.bridge.hummer.regist.clazz.MFEStorage;
import com.valrelin.bridge.hummer.regist.clazz.MFETracker;
import com.valrelin.hummer.bean.MFEHummerBasePage;
import com.valrelin.hummer.bridge.MFEHummerPageBridge;

import java.io.IOException;

import f.e.w.t_2;
import mfe.base.hummer.contract.HummerConfigProvider;
import mfe.base.hummer.contract.HummerRegisterProvider;
import mfe.base.hummer.contract.PageRenderListener;

/**
 * The view of an MFE Hummer container: renders one page with the container's engine settings,
 * hands it the MFE components and has the container register its own, and tells the container how
 * the render ended.
 */
public class MFEHummerBaseView extends FrameLayout {

    /** The MFE platform's Hummer components, which every MFE page has (as the platform's generated
     * registry hands them), before the container registers its own. */
    public static final Class<?>[] MFE_COMPONENTS = {MFEApollo.class, MFELogger.class, MFENetwork.class,
            MFERayTracker.class, MFEStorage.class, MFETracker.class, MFEHummerPageBridge.class};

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
        for (Class<?> component : MFE_COMPONENTS) {
            hmRender.a().register(component);
        }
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
