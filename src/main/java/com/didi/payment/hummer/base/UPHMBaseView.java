/*
 * Base view that runs a script page inside itself. Construction first registers app context and a
 * shared HTTP client config, then creates a HummerManager bound to this view. evaluateJs and
 * injectUri load script, and on success make the view its own notify listener, which forwards to
 * onReceiveNotifyInner. Attaching and detaching the view drive the manager's willAppear and
 * didComplete, and detaching also destroys the render context. A router factory can be passed
 * through to the manager.
 */
package com.didi.payment.hummer.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.render.style.HummerLayout;
import com.valrelin.bridge.hummer.regist.clazz.MFETracker;

import platform.core.engine.script.value.EvalResult;
import platform.core.payment.base.lifecycle.PageLifecycle;
import platform.core.payment.base.lifecycle.UriHandler;
import platform.core.payment.base.router.factory.RouterFactory;
import f.e.j0.b.l.PayLogger;
import lib.shared.pay.base.util.SpUtil;
import platform.core.payment.hummer.host.LifecycleHost;
import platform.core.payment.hummer.manager.HummerManager;
import platform.core.payment.hummer.manager.NotifyListener;
import f.e.j0.d.q.ApiInitializer;
import sdk.foundation.net.rpc.RequestBuilder;
import lib.foundation.kit.net.http.config.HttpClientConfig;
import platform.rpc.setup.ContextInitializer;
import lib.mfe.service.net.CacheManager;

import java.util.Map;

import org.json.JSONObject;

abstract public class UPHMBaseView extends HummerLayout implements LifecycleHost, UriHandler, NotifyListener {

    public static final String TAG = "UPHMBaseView";

    public HummerManager hummerManager;
    public static final String CASHIER_TAG = "tag_cashier";

    /**
     * 15000 ms is 15 s, applied to the connect, read and write timeouts in buildHttpConfig.
     */
    public static final long TIMEOUT_MS = 15000;   // 统一设置超时时间为15s

    public UPHMBaseView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reads a stored boolean flag and returns false when there is no context.
     */
    public boolean isLinkLocalEnabled() {
        if (getContext() == null) {
            return false;
        }
        return SpUtil.getBoolean(getContext(), "sp_key_link_local", false);
    }

    public UPHMBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPHMBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PayLogger.logInfo("HummerBase", TAG, "create view");
        // Context and cache registration run before the manager is created; ApiInitializer runs
        // last.
        registerCashierContext(context);
        initHummer();
        ApiInitializer.init(context);
    }

    private void registerCashierContext(Context context) {
        // Only an Activity supplies an Application to ContextInitializer. Any other context type
        // sends a tracking event and skips that initialization.
        if (context instanceof Activity) {
            ContextInitializer.init(((Activity) context).getApplication());
        } else {
            MFETracker.trackEvent("1190", "tech_cashier_context", null);
        }
        // Stored only when the tag has no entry, so an existing cached config is left in place for
        // later views.
        if (CacheManager.getInstance().get(CASHIER_TAG) == null) {
            CacheManager.getInstance().put(CASHIER_TAG, buildHttpConfig(context));
        }
    }

    public HttpClientConfig buildHttpConfig(Context context) {
        String https = "https";
        // Takes the https client from RequestBuilder, copies its builder and applies the 15 s
        // timeouts to all three phases.
        return ((HttpClientConfig) new RequestBuilder(context)
                .getClient(https))
                .newBuilder()
                .setConnectTimeout(TIMEOUT_MS)
                .setReadTimeout(TIMEOUT_MS)
                .setWriteTimeout(TIMEOUT_MS)
                .build();
    }


    private void initHummer() {
        PayLogger.logInfo("HummerBase", TAG, "init UPHMManager");
        // The view itself is the layout the manager renders into.
        hummerManager = new HummerManager(getContext(), this);
    }

    @Override
    public PageLifecycle getILifecycle() {
        return hummerManager;
    }

    @Override
    public void evaluateJs(@NonNull String s) {
        hummerManager.evaluateJs(s, new HummerManager.EvalCallback() {
            @Override
            public void onSuccess(EvalResult result) {
                PayLogger.logInfo("HummerBase", TAG, "evaluateJs success.");
                // Once the script runs, this view becomes the listener, so notifications reach its
                // onReceiveNotify.
                getHummerManager(UPHMBaseView.this).setNotifyListener(UPHMBaseView.this);
            }

            @Override
            public void onFailed() {
                PayLogger.logError("HummerBase", TAG, "evaluateJs failed.");
            }
        });
    }

    @Override
    public void injectData(Map<String, Object> data) {
        // Ignored when the manager or data is null.
        if (hummerManager != null && data != null) {
            hummerManager.injectData(data);
        }
    }

    @Override
    public void injectUri(@NonNull Uri uri) {
        hummerManager.loadUri(uri, new HummerManager.EvalCallback() {
            @Override
            public void onSuccess(EvalResult result) {
                PayLogger.logInfo("HummerBase", TAG, "evaluateJs success.");
                getHummerManager(UPHMBaseView.this).setNotifyListener(UPHMBaseView.this);
            }

            @Override
            public void onFailed() {
                PayLogger.logError("HummerBase", TAG, "evaluateJs failed.");
            }
        });
    }

    public static HummerManager getHummerManager(UPHMBaseView view) {
        return view.hummerManager;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PayLogger.logInfo("HummerBase", TAG, "view attached");
        // getILifecycle returns hummerManager, so this check skips the lifecycle call when no
        // manager exists.
        if (getILifecycle() != null) {
            PayLogger.logInfo("HummerBase", TAG, "invoke willAppear");
            getILifecycle().willAppear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PayLogger.logInfo("HummerBase", TAG, "view detached");
        if (getILifecycle() != null) {
            PayLogger.logInfo("HummerBase", TAG, "invoke didComplete");
            getILifecycle().didComplete();
        }
        // The render context is destroyed after didComplete is sent, and only when one exists.
        if (hummerManager.getRenderContext() != null) {
            hummerManager.getRenderContext().onDestroy();
        }
    }

    @Override
    final public void onReceiveNotify(JSONObject jsonObject) {
        PayLogger.logInfo("HummerBase", TAG, "receive notify data: " + jsonObject.toString());
        onReceiveNotifyInner(jsonObject);
    }

    /**
     * 设置routerFactory
     */
    public void setRouterFactory(RouterFactory routerFactory) {
        // Logs a warning instead of throwing when the manager is null.
        HummerManager hummerManager = this.hummerManager;
        if (hummerManager != null) {
            hummerManager.setRouterFactory(routerFactory);
        } else {
            PayLogger.logWarn("HummerBase", TAG, "set router factory failed.");
        }
    }
}
