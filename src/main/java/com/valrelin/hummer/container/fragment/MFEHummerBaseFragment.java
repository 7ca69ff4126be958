/*
 * Hosts one Hummer view and forwards the fragment lifecycle to its render. onCreateView
 * initializes Hummer with the host's config and inflates the root only once. onViewCreated then
 * reads the page from the arguments, builds the view through getAttrs, adds it to the container,
 * and renders it. Most provider and listener methods forward to the host activity when it is valid
 * and implements the interface, and otherwise fall back to a default. Attach and detach add the
 * activity to PageManager and remove it again, and the page bridge finds its current activity
 * through PageManager.
 */
package com.valrelin.hummer.container.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrelin.function.container.MFEBaseFragment;
import com.valrelin.hummer.R;
import com.valrelin.hummer.bean.MFEHummerBasePage;
import com.valrelin.hummer.view.MFEHummerBaseView;

import f.e.w.g0.h_2;
import f.e.w.q_2;
import f.e.w.t_2;
import f.e.w.y.c.b_2;
import lib.mfe.service.net.CacheManager;
import mfe.base.common.monitor.AppIdRegistry;
import mfe.base.hummer.contract.AppIdManager;
import mfe.base.hummer.contract.ClientManager;
import mfe.base.hummer.contract.DevToolsHost;
import mfe.base.hummer.contract.HummerConfigProvider;
import mfe.base.hummer.contract.HummerRegisterProvider;
import mfe.base.hummer.contract.PageRenderListener;
import mfe.base.hummer.util.ContainerUtils;
import mfe.base.hummer.util.HummerInitializer;
import mfe.base.hummer.util.PageManager;

public abstract class MFEHummerBaseFragment extends MFEBaseFragment implements
        DevToolsHost, HummerRegisterProvider, HummerConfigProvider, AppIdManager, PageRenderListener, ClientManager {

    /**
     * Created in onViewCreated. It stays null when the arguments lack a page, so the lifecycle
     * forwards check it before each call.
     */
    public MFEHummerBaseView hummerView;

    /**
     * hummer容器
     */
    public ViewGroup container;

    /**
     * hummer父容器
     */
    public View rootView;

    // get view
    public abstract MFEHummerBaseView getAttrs();

    public abstract void registerFunction(f.e.w.x.c_2 context, f.e.w.y.c.c_2 result);

    /**
     * Subclasses cast the mfe_navpage argument to their own page type. onViewCreated calls this
     * only after confirming the argument is present.
     */
    public abstract MFEHummerBasePage getPage(Bundle arguments);

    public t_2 getRender() {
        return hummerView == null ? null : hummerView.getHmRender();
    }

    public MFEHummerBaseView getHummerView() {
        return hummerView;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isTestPage() {
        return false;
    }

    @Override
    public String getRavenId() {
        return null;
    }

    @Override
    public f.e.w.b0.d_2 getDevToolsConfig() {
        // Forwards to the host when it is valid and a HummerConfigProvider, and otherwise returns
        // null.
        return ContainerUtils.isValid(getActivity()) && getActivity() instanceof HummerConfigProvider ? ((HummerConfigProvider) getActivity()).getDevToolsConfig() : null;
    }

    @Override
    public f.e.w.x.c_2 getHmContext() {
        // Null when the view or its render is missing, for example before onViewCreated.
        return hummerView == null || hummerView.getHmRender() == null ? null : hummerView.getHmRender().a();
    }

    @Override
    public q_2 getHummderConfig() {
        return ContainerUtils.isValid(getActivity()) && getActivity() instanceof HummerConfigProvider ? ((HummerConfigProvider) getActivity()).getHummderConfig() : null;
    }

    @Override
    public b_2 getJsContext() {
        return getHmContext() == null ? null : getHmContext().e();
    }

    @Override
    public String getNamespace() {
        return ContainerUtils.isValid(getActivity()) && getActivity() instanceof HummerConfigProvider ? ((HummerConfigProvider) getActivity()).getNamespace() : "";
    }

    @Override
    public void initHummerRegister(f.e.w.x.c_2 context) {
        // Without a suitable host, this registers the same four items in the same order as the
        // activity does.
        if (!ContainerUtils.isValid(getActivity()) || !(getActivity() instanceof HummerRegisterProvider)) {
            f.e.w.g0.f_2.a(context);
            f.e.w.g0.g_2.a(context);
            h_2.a(context);
            f.e.w.g0.a.a(context);
        } else ((HummerRegisterProvider) getActivity()).initHummerRegister(context);
    }

    @Override
    public void onPageRenderFailed(Exception e) {
        // Without a valid PageRenderListener host, render errors go nowhere. The other three
        // render callbacks behave the same way.
        if (ContainerUtils.isValid(getActivity()) && getActivity() instanceof PageRenderListener) {
            ((PageRenderListener) getActivity()).onPageRenderFailed(e);
        }
    }

    @Override
    public void onPageRenderSucceed(f.e.w.x.c_2 hummerContext, f.e.w.y.c.c_2 result) {
        if (ContainerUtils.isValid(getActivity()) && getActivity() instanceof PageRenderListener) {
            ((PageRenderListener) getActivity()).onPageRenderSucceed(hummerContext, result);
        }
    }

    @Override
    public void onParamError(Exception e) {
        if (ContainerUtils.isValid(getActivity()) && getActivity() instanceof PageRenderListener) {
            ((PageRenderListener) getActivity()).onParamError(e);
        }
    }

    @Override
    public void onEvaluateAfter(f.e.w.x.c_2 context, f.e.w.y.c.c_2 result) {
        if (ContainerUtils.isValid(getActivity()) && getActivity() instanceof PageRenderListener) {
            ((PageRenderListener) getActivity()).onEvaluateAfter(context, result);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with the removal in onDetach.
        PageManager.getInstance().addActivity(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives view recreation, so Hummer initialization and inflation happen only on
        // the first call. Later calls return the same view, which already holds the rendered page.
        if(rootView == null) {
            HummerInitializer.init(getActivity(), getHummderConfig());
            rootView = inflater.inflate(R.layout.mfe_activity_hummer_base, null);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PageManager.getInstance().removeActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback calls its own render method, but only after super has run and
        // only when both the view and its render exist.
        if (hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().e();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().g();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().f();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().h();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().i();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached root view already holds the rendered page when the view is recreated.
        if (hummerView != null) {
            return;
        }
        Bundle arguments = getArguments();
        // A missing bundle or page reports a param error and leaves the page blank. hummerView
        // stays null, so a later view creation tries again.
        if (arguments == null || arguments.getSerializable("mfe_navpage") == null) {
            onParamError(new RuntimeException("page is null"));
            return;
        }

        MFEHummerBasePage page = getPage(arguments);

        hummerView = getAttrs();

        // The container comes from the cached rootView, which is the same object that onCreateView
        // returned as the view argument.
        container = rootView.findViewById(R.id.mfe_activity_hummer_root);
        container.addView(hummerView);

        container.setFocusable(true);
        container.setFocusableInTouchMode(true);

        // The fragment itself is passed for each of the three trailing arguments.
        hummerView.renderPage(page, this, this, this);
    }

    @Override
    public void setClient(String key, f.f.h.d.i.a.f_2 config) {
        CacheManager.getInstance().put(key, config);
    }

    @Override
    public void setAppId(String appId, String name) {
        AppIdRegistry.getInstance().put(appId, name);
    }

    @Override
    public void removeAppId(String appId) {
        AppIdRegistry.getInstance().remove(appId);
    }

    @Override
    public void removeClient(String key) {
        CacheManager.getInstance().remove(key);
    }


}
