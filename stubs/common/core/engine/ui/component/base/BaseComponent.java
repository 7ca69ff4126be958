/* Stand-in for the Hummer engine's view component base (outside code by this product's maker; the
 * engine's Yoga renderer is not rebuilt): a component a page makes holds the Android view it
 * creates with the page's context (nothing lays it out or draws it into the page) and hands a tap
 * on it to the page's listener. */
package common.core.engine.ui.component.base;

import android.content.Context;
import android.view.View;

import com.didi.hummer.context.HummerContext;

import lib.engine.script.js.callback.JsCallback;
import platform.core.engine.script.value.EvalResult;

public abstract class BaseComponent<T extends View> {

    private final HummerContext context;
    public final String viewId;
    private final T view;

    public BaseComponent(HummerContext context, EvalResult invokeResult, String viewId) {
        this.context = context;
        this.viewId = viewId;
        this.view = createViewInstance(context);
    }

    public abstract T createViewInstance(Context context);

    public T getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    /** Runs once the engine has made the component. */
    public void onCreate() {
    }

    /** A page's listener of the view's events; "tap" is a click on the view. */
    public void addEventListener(String event, final JsCallback callback) {
        if ("tap".equals(event) && callback != null) {
            view.setOnClickListener(v -> callback.call());
        }
    }
}
