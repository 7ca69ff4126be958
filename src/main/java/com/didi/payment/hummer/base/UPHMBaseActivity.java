/*
 * Base activity that hosts a script page. onCreate sets the layout, then builds a HummerManager on
 * the root HummerLayout and passes every intent extra into the script as data. evaluateJs and
 * injectUri run script or load a URI. When either succeeds, the activity registers itself as the
 * notify listener, replacing the logging listener set during init. Notifications from either
 * listener end in onReceiveNotifyInner. getILifecycle exposes the manager as the page lifecycle.
 */
package com.didi.payment.hummer.base;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.hummer.render.style.HummerLayout;
import com.didi.payment.base.view.activity.PayBaseActivity;
import com.didi.payment.hummer.R;
import com.google.gson.Gson;

import platform.core.engine.script.value.EvalResult;
import platform.core.payment.base.lifecycle.PageLifecycle;
import f.e.j0.b.l.PayLogger;
import platform.core.payment.hummer.host.LifecycleHost;
import platform.core.payment.hummer.manager.HummerManager;
import platform.core.payment.hummer.manager.NotifyListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class UPHMBaseActivity extends PayBaseActivity implements LifecycleHost, NotifyListener {

    public static final String TAG = "UPHMBaseActivity";
    public HummerManager hummerManager;
    public HummerLayout hummerLayout;

    /**
     * Must run before initHummer, because the manager is built on hummerLayout and needs it
     * non-null.
     */
    private void initView() {
        setContentView(R.layout.activity_hummer_base);
        hummerLayout = findViewById(R.id.activity_hummer_base_root);
    }

    private void initHummer() {
        PayLogger.logInfo("HummerBase", TAG, "init UPHMManager");
        hummerManager = new HummerManager(this, hummerLayout);
        // This first listener logs each notification before forwarding it. It stays in place until
        // a successful evaluateJs or injectUri swaps in the activity itself.
        hummerManager.setNotifyListener(new NotifyListener() {
            @Override
            public void onReceiveNotify(JSONObject notifyData) {
                PayLogger.logInfo("HummerBase", TAG, "receive notify data: " + notifyData.toString());
                onReceiveNotifyInner(notifyData);
            }
        });
        // inject intent extras to javascript
        Bundle params = getIntent().getExtras();
        // Copies every extra into a plain map. For example, extras {orderId: "42"} reach the
        // script as {orderId: "42"}.
        if (params != null && params.keySet() != null) {
            Map<String, Object> paramMap = new HashMap<>();
            for (String key : params.keySet()) {
                paramMap.put(key, params.get(key));
            }
            // With an empty bundle, nothing is logged or injected.
            if (!paramMap.isEmpty()) {
                PayLogger.logInfo("HummerBase", TAG, "injectData: " + new Gson().toJson(paramMap));
                hummerManager.injectData(paramMap);
            }
        }
    }

    /**
     * Static accessor used inside the anonymous callbacks below to reach the outer activity's
     * manager.
     */
    public static HummerManager getHummerManager(UPHMBaseActivity activity) {
        return activity.hummerManager;
    }

    @Override
    public PageLifecycle getILifecycle() {
        return hummerManager;
    }

    @Override
    public void evaluateJs(@NonNull String jsText) {
        hummerManager.evaluateJs(jsText, new HummerManager.EvalCallback() {
            @Override
            public void onSuccess(EvalResult result) {
                PayLogger.logInfo("HummerBase", TAG, "evaluateJs success.");
                // After the script has run, the activity becomes the listener, and its final
                // onReceiveNotify forwards without logging.
                getHummerManager(UPHMBaseActivity.this).setNotifyListener(UPHMBaseActivity.this);
            }

            @Override
            public void onFailed() {
                PayLogger.logError("HummerBase", TAG, "evaluateJs failed.");
            }
        });
    }

    @Override
    public void injectData(Map<String, Object> data) {
        // Ignored when data is null, or when the manager is null because onCreate has not run yet.
        if (hummerManager != null && data != null) {
            PayLogger.logInfo("HummerBase", TAG, "injectData: " + new Gson().toJson(data));
            hummerManager.injectData(data);
        }
    }

    @Override
    public void injectUri(@NonNull Uri uri) {
        hummerManager.loadUri(uri, new HummerManager.EvalCallback() {
            @Override
            public void onSuccess(EvalResult result) {
                PayLogger.logInfo("HummerBase", TAG, "evaluateJs success.");
                getHummerManager(UPHMBaseActivity.this).setNotifyListener(UPHMBaseActivity.this);
            }

            @Override
            public void onFailed() {
                PayLogger.logError("HummerBase", TAG, "evaluateJs failed.");
            }
        });
    }

    @Override
    public final void onReceiveNotify(JSONObject notifyData) {
        onReceiveNotifyInner(notifyData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayLogger.logInfo("HummerBase", TAG, "create activity");
        // Order matters: the layout must exist before the manager is built on it.
        initView();
        initHummer();
    }
}
