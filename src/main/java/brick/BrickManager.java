/*
 * Process-wide entry point that sets up shared services and plugins once, then starts scenes with
 * their results routed through ActivityAwareCallback. The initialized flag makes init run only
 * once until destroy clears it. launch calls init with the request's context before every
 * SceneLauncher.launch, so callers need not init first. Plugins found by ProviderLoader are held
 * weakly. They get init with the application context, and destroy with the same stored context.
 */
package brick;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.greatwall.business.GreatWallModule;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.sdk.util.SystemUtil;

import app.factories.ProviderLoader;
import plugin.VelsaZaPlugin;
import velsaza.net.VelsaZaTrace;
import app.scene.component.SceneLauncher;
import app.scene.component.SceneParams;
import logging.Logger;
import sdk.hybrid.ModuleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The center of BrickManager.
 * Run the BrickManager's init method after application start,and the destroy method after all activity destroy,center class just be one by now.
 */
public class BrickManager {

    /**
     * Eagerly created shared instance returned by getInstance.
     */
    public static BrickManager instance = new BrickManager();

    /**
     * Application context saved by init, later passed to each plugin's destroy.
     */
    public Context context;

    /**
     * Exposed to ActivityAwareCallback through the static getLogger.
     */
    public Logger logger;

    public String key;

    /**
     * Guards init; destroy resets it so a later init or launch repeats the whole setup.
     */
    public boolean initialized;

    /**
     * Weak references let plugins be collected; destroy logs and skips any already cleared.
     */
    public List<WeakReference<VelsaZaPlugin>> plugins;

    public BrickManager() {
        this.plugins = new ArrayList<WeakReference<VelsaZaPlugin>>();
        this.logger = Logger.create();
    }

    public static Logger getLogger(BrickManager manager) {
        return manager.logger;
    }

    public static BrickManager getInstance() {
        return instance;
    }

    /**
     * Synchronized with destroy so the flag check and the setup cannot interleave; while
     * initialized is true a call returns at once.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        SystemUtil.init(context);
        VelsaZaTrace.fillDeviceInfo(context);
        VelsaZaTrace.uploadTraceFile(context);
        this.initialized = true;

        GreatWallHttp.a(context);
        ModuleManager.register("GreatWallModule", GreatWallModule.class);

        // Only the application context is kept and given to plugins, so an Activity passed in is
        // not held by this shared object.
        Context appContext = context.getApplicationContext();
        this.context = appContext;

        // 这里获取所有内置的
        Iterator<VelsaZaPlugin> iterator = ProviderLoader.load(VelsaZaPlugin.class).iterator();
        while (iterator.hasNext()) {
            VelsaZaPlugin plugin = iterator.next();
            plugins.add(new WeakReference<VelsaZaPlugin>(plugin));
            // A plugin that throws from init is logged and the loop goes on; it stays in the list
            // and still receives destroy.
            try {
                plugin.init(appContext);
            } catch (Exception e) {
                logger.warn("init " + plugin + "  exception,", e);
            }
        }
    }

    /**
     * With a null request, a non-null callback gets CODE_ERROR (4) and nothing is launched.
     * Otherwise init runs with the request's context and the scene starts with the callback
     * wrapped in ActivityAwareCallback. Any exception is logged and reported as CODE_ERROR.
     */
    public void launch(@NonNull SceneParams request, @NonNull BrickCallback callback) {
        if (request == null) {
            if (callback == null) {
                return;
            }
            try {
                callback.onResult(BrickCallback.CODE_ERROR, null);
                return;
            } catch (Exception e) {
                logger.error("VelsaZa brick 2 => " + e.getMessage());
                callback.onResult(BrickCallback.CODE_ERROR, null);
            }
            return;
        }
        try {
            logger.debug("VelsaZa brick " + (request != null ? request.toString() : ""));
            init(request.getContext());
            SceneLauncher.launch(request, new ActivityAwareCallback(this, callback));
        } catch (Exception e) {
            logger.error("VelsaZa brick 2 => " + e.getMessage());
            if (callback != null) {
                callback.onResult(BrickCallback.CODE_ERROR, null);
            }
        }
    }

    @Deprecated
    public void launchFromBundle(Activity activity, Bundle bundle, BrickCallback callback) {
        if (bundle != null) {
            try {
                JSONObject args = new JSONObject();
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    try {
                        args.put(key, bundle.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SceneParams request = new SceneParams.Builder(activity).setParams(args).build();
                launch(request, callback);
            } catch (Exception e) {
                logger.error("VelsaZa brick 1 => " + e.getMessage());
                if (callback != null) {
                    callback.onResult(BrickCallback.CODE_ERROR, null);
                }
            }

        }
    }

    /**
     * Clears initialized first so a later launch sets everything up again. Then calls destroy on
     * every plugin still reachable and clears each reference.
     */
    public synchronized void destroy() {
        this.initialized = false;
        Iterator<WeakReference<VelsaZaPlugin>> iterator = plugins.iterator();
        while (iterator.hasNext()) {
            WeakReference<VelsaZaPlugin> ref = iterator.next();
            VelsaZaPlugin plugin = ref.get();
            if (plugin != null) {
                try {
                    plugin.destroy(context);
                } catch (Exception e) {
                    logger.warn("destroy " + plugin + "  exception,", e);
                }
            } else {
                logger.info(plugin + "  is null,maybe gc by jvm...");
            }
            ref.clear();
        }
    }
}
