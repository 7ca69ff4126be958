/* Stand-in for the pay Hummer engine's page manager (outside code by this product's maker; the
 * engine and its Yoga renderer are not rebuilt: nothing is drawn into the host's layout): runs a
 * host's page in the Hummer stand-in's script context (com.didi.hummer.context.HummerContext, where
 * the registered components are). Data handed in becomes globals of the page; a script or the page
 * at a uri (a file or one of the app's assets) is run, and the callback hears whether it ran. The
 * page notifies its host by calling notifyNative(data) (the stand-in's name for the engine's
 * notification): the data reaches the listener as JSON. The host's lifecycle reaches the page's
 * functions of the same names (willAppear, didComplete, onResume, onPause). The page has the pay
 * module's components (its @Component classes, as the module's generated registry hands them). */
package platform.core.payment.hummer.manager;

import android.content.Context;
import android.net.Uri;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.delegate.HummerDelegateAdapter;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.pay.web.UPLoadScript;
import com.didi.pay.widget.Button;
import com.didi.pay.widget.Image;
import com.didi.pay.widget.Text;
import com.didi.pay.widget.UPActivityIndicator;
import com.didi.pay.widget.UPAnimateImageView;
import com.didi.pay.widget.UPLoadingView;
import com.didi.pay.widget.UPSuccessView;
import com.didi.payment.hummer.config.UPContext;
import com.didi.payment.hummer.logger.UPLogger;
import com.didi.payment.hummer.net.UPApollo;
import com.didi.payment.hummer.net.UPBusinessInfo;
import com.didi.payment.hummer.net.UPNetwork;
import com.didi.payment.hummer.push.UPPush;
import com.didi.payment.hummer.storage.UPStorage;
import com.didi.payment.hummer.tracker.UPTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import platform.core.engine.script.value.EvalResult;
import platform.core.payment.base.lifecycle.PageLifecycle;
import platform.core.payment.base.router.factory.RouterFactory;

public class HummerManager implements PageLifecycle {

    public interface EvalCallback {
        void onSuccess(EvalResult result);

        void onFailed();
    }

    /** The pay module's Hummer components. */
    static final Class<?>[] PAY_COMPONENTS = {UPContext.class, UPNetwork.class, UPApollo.class,
            UPBusinessInfo.class, UPPush.class, UPStorage.class, UPLogger.class, UPTracker.class, UPLoadScript.class,
            UPActivityIndicator.class, UPAnimateImageView.class, UPSuccessView.class, UPLoadingView.class, Button.class, Text.class, Image.class};

    private final Context context;
    public final HummerLayout layout;
    private final HummerContext renderContext;
    private NotifyListener notifyListener;
    public RouterFactory routerFactory;

    public HummerManager(Context context, HummerLayout layout) {
        this.context = context;
        this.layout = layout;
        this.renderContext = new HummerContext(context);
        for (Class<?> component : PAY_COMPONENTS) {
            renderContext.register(component);
        }
        renderContext.putFunction("notifyNative", args -> {
            notifyHost(args.length == 0 ? null : args[0]);
            return null;
        });
    }

    private void notifyHost(Object data) {
        NotifyListener listener = notifyListener;
        if (listener == null || data == null) {
            return;
        }
        try {
            listener.onReceiveNotify(data instanceof Map ? new JSONObject((Map<?, ?>) data) : new JSONObject(String.valueOf(data)));
        } catch (JSONException e) {
            throw org.mozilla.javascript.Context.reportRuntimeError("notifyNative: not JSON: " + data);
        }
    }

    public void setNotifyListener(NotifyListener listener) {
        this.notifyListener = listener;
    }

    public void setRouterFactory(RouterFactory routerFactory) {
        this.routerFactory = routerFactory;
    }

    public HummerContext getRenderContext() {
        return renderContext;
    }

    public void injectData(Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            renderContext.put(e.getKey(), e.getValue());
        }
    }

    public void evaluateJs(String script, EvalCallback callback) {
        run(script, "script", callback);
    }

    public void loadUri(Uri uri, EvalCallback callback) {
        String script;
        try {
            script = HummerDelegateAdapter.readPage(context, uri.toString());
        } catch (IOException | RuntimeException e) {
            callback.onFailed();
            return;
        }
        run(script, uri.toString(), callback);
    }

    private void run(String script, String name, EvalCallback callback) {
        Object value;
        try {
            value = renderContext.evaluate(script, name);
        } catch (RuntimeException e) {
            callback.onFailed();
            return;
        }
        callback.onSuccess(new EvalResult(value));
    }

    @Override
    public void willAppear() {
        renderContext.callFunction("willAppear");
    }

    @Override
    public void didComplete() {
        renderContext.callFunction("didComplete");
    }

    @Override
    public void onResume() {
        renderContext.callFunction("onResume");
    }

    @Override
    public void onPause() {
        renderContext.callFunction("onPause");
    }
}
