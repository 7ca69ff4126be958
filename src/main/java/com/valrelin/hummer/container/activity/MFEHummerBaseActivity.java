/*
 * Hosts one Hummer fragment and serves as its provider and listener. On a fresh start, onCreate
 * adds the fragment from createHummerFragment, and after recreation it looks the existing one up
 * again. onPageRenderSucceed stores the page's context, and callHummerMethod needs that context to
 * reach the page's script, so script calls only work after a successful render. An app state
 * listener, added in onCreate and removed in onDestroy, tells both the script and the subclass
 * hooks when the app moves between background and foreground. Render, parameter and script errors
 * go to ExceptionReporter together with app and user info.
 */
package com.valrelin.hummer.container.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.didichuxing.omega.sdk.analysis.AppStateListener;
import com.valrelin.function.container.MFEBaseActivity;
import com.valrelin.hummer.R;
import com.valrelin.hummer.container.fragment.MFEHummerBaseFragment;
import com.valrelin.hummer.view.MFEHummerBaseView;
import com.valrelin.info.MFEContext;

import f.e.w.g0.h_2;
import f.e.w.q_2;
import f.e.w.t_2;
import f.e.w.y.c.d.b_2;
import lib.mfe.service.net.CacheManager;
import mfe.base.common.monitor.AppIdRegistry;
import mfe.base.common.monitor.ExceptionReporter;
import mfe.base.hummer.contract.AppIdManager;
import mfe.base.hummer.contract.ClientManager;
import mfe.base.hummer.contract.DevToolsHost;
import mfe.base.hummer.contract.HummerConfigProvider;
import mfe.base.hummer.contract.HummerRegisterProvider;
import mfe.base.hummer.contract.PageRenderListener;

import java.util.HashMap;
import java.util.Map;

public abstract class MFEHummerBaseActivity extends MFEBaseActivity implements
        DevToolsHost, PageRenderListener, HummerRegisterProvider, HummerConfigProvider, ClientManager, AppIdManager {

    /**
     * Non-null exactly while registered with AnalysisActivityListener, and null again after
     * onDestroy.
     */
    public AppStateListener appStateListener;
    public static final String BACKGROUND_REQUEST_TAG = "BACKGROUND_REQUEST_TAG";

    /**
     * Set in onCreate. getRootView and getHummerView dereference it without a check, so they must
     * not be called before onCreate.
     */
    public MFEHummerBaseFragment mMfeHummerFragment;

    /**
     * Subclasses supply the fragment. onCreate calls this only when there is no saved state.
     */
    public abstract MFEHummerBaseFragment createHummerFragment();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfe_activity_hummer_base);
        // Only a fresh start creates and adds the fragment. After recreation the fragment manager
        // restores the old one, and this method takes it back into mMfeHummerFragment.
        if (savedInstanceState == null) {
            mMfeHummerFragment = createHummerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mfe_activity_hummer_root, mMfeHummerFragment).commitAllowingStateLoss();
        } else {
            mMfeHummerFragment = (MFEHummerBaseFragment) getSupportFragmentManager().findFragmentById(R.id.mfe_activity_hummer_root);
        }
        addAppStateListener();
    }

    /**
     * Set by onPageRenderSucceed and null until a page has rendered.
     */
    public f.e.w.x.c_2 hummerContext;

    /**
     * Hook that runs after every successful render with the new context. It is empty here for
     * subclasses to override.
     */
    public void registerFunction(f.e.w.x.c_2 context, f.e.w.y.c.c_2 result) {

    }

    /**
     * Does nothing when the method name is null or empty, when no page has rendered yet, or when
     * hummerContext.f() returns null. For example, the background callback calls this with
     * "onAppEnterBackground" and no params.
     */
    public void callHummerMethod(String method, Object... params) {
        if (TextUtils.isEmpty(method) || hummerContext == null)
            return;
        b_2 jsContext = hummerContext.f();
        if (jsContext != null) {
            jsContext.callFunction(method, params);
        }
    }

    @Override
    public f.e.w.x.c_2 getHmContext() {
        return mMfeHummerFragment == null ? null : mMfeHummerFragment.getHmContext();
    }

    public t_2 getHmRender() {
        return mMfeHummerFragment == null ? null : mMfeHummerFragment.getRender();
    }

    /**
     * The empty default namespace is passed into getHummderConfig.
     */
    @Override
    public String getNamespace() {
        return "";
    }

    public View getRootView() {
        return mMfeHummerFragment.getRootView();
    }

    @Override
    public boolean isTestPage() {
        return false;
    }

    @Override
    public f.e.w.b0.d_2 getDevToolsConfig() {
        return null;
    }

    /**
     * The report map starts with app info and then adds user info, so a user key replaces an app
     * key of the same name. containerName is the runtime class, for example a concrete subclass
     * rather than this base class.
     */
    @Override
    public void onPageRenderFailed(Exception e) {
        Map<String, String> params = new HashMap<>(MFEContext.appInfo());
        params.putAll(MFEContext.userInfo());
        params.put("containerName", getClass().getName());
        ExceptionReporter.report(getRavenId(), "onPageRenderFailed", e, params);
    }

    @Override
    public void onParamError(Exception e) {
        Map<String, String> params = new HashMap<>(MFEContext.appInfo());
        params.putAll(MFEContext.userInfo());
        params.put("containerName", getClass().getName());
        ExceptionReporter.report(getRavenId(), "onParamError", e, params);
    }

    @Override
    public void onEvaluateAfter(f.e.w.x.c_2 context, f.e.w.y.c.c_2 result) {

    }

    @Override
    public q_2 getHummderConfig() {
        return new q_2.b_2().b(getNamespace())
                .a(new f.e.w.l0.b_2(getAppId(), getVersion()))
                .a(new f.e.w.y.d.a() {
                    @Override
                    public void a(Exception e) {
                        Map<String, String> params = new HashMap<>(MFEContext.appInfo());
                        // Only uid is copied from user info, unlike the render error reports that
                        // merge all of it. If there is no uid, the map stores null.
                        params.put("uid", MFEContext.userInfo().get("uid"));
                        ExceptionReporter.report(getRavenId(), "JsHummerException", e, params);
                    }
                })
                .a();
    }

    @Override
    public f.e.w.y.c.b_2 getJsContext() {
        return getHmContext() == null ? null : getHmContext().e();
    }

    public String getAppId() {
        return "";
    }

    public String getVersion() {
        return "";
    }

    @Override
    public void initHummerRegister(f.e.w.x.c_2 context) {
        f.e.w.g0.f_2.a(context);
        f.e.w.g0.g_2.a(context);
        h_2.a(context);
        f.e.w.g0.a.a(context);
    }

    @Override
    public void onPageRenderSucceed(f.e.w.x.c_2 hummerContext, f.e.w.y.c.c_2 result) {

        // Stores the context before calling registerFunction, so an override of registerFunction
        // can already use callHummerMethod.
        this.hummerContext = hummerContext;
        registerFunction(hummerContext, result);
    }

    @Override
    public void removeAppId(String appId) {
        AppIdRegistry.getInstance().remove(appId);
    }

    @Override
    public void removeClient(String key) {
        CacheManager.getInstance().remove(key);
    }

    @Override
    public void setAppId(String appId, String name) {
        AppIdRegistry.getInstance().put(appId, name);
    }

    @Override
    public void setClient(String key, f.f.h.d.i.a.f_2 config) {
        CacheManager.getInstance().put(key, config);
    }

    public MFEHummerBaseFragment getHummerFragment() {
        return mMfeHummerFragment;
    }

    public MFEHummerBaseView getHummerView() {
        return mMfeHummerFragment.getHummerView();
    }

    private void addAppStateListener() {
        // This guard keeps a second call from registering a second listener.
        if (appStateListener != null) {
            return;
        }

        appStateListener = new AppStateListener() {
            @Override
            public void applicationBackgrounded() {
                // The page's script function runs first, then the Java hook for subclasses. The
                // foreground callback uses the same order.
                callHummerMethod("onAppEnterBackground");
                onAppEnterBackground();
            }

            @Override
            public void applicationForegrounded() {
                callHummerMethod("onAppEnterForeground");
                onAppEnterForeground();
            }
        };

        AnalysisActivityListener.addAppStateListener(appStateListener);
    }

    private void removeAppStateListener() {
        // Clearing the field after removal lets a later addAppStateListener register again.
        if (appStateListener != null) {
            AnalysisActivityListener.removeAppStateListener(appStateListener);
            appStateListener = null;
            Log.d(BACKGROUND_REQUEST_TAG, "removeAppStateListener end");
        }
    }

    public void onAppEnterBackground() {

    }

    public void onAppEnterForeground() {

    }

    @Override
    public void onBackPressed() {
        // When a render exists and d() returns true, the back press is consumed and the activity
        // stays. When there is no render or d() returns false, default back handling runs.
        if (getHmRender() == null || !getHmRender().d()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy, so background and foreground events stop
        // reaching this activity.
        removeAppStateListener();
        super.onDestroy();
    }
}
