/*
 * Forwards a screen's lifecycle, render results, errors and key presses to an analyzer object
 * built by reflection from the class named in ANALYZER, when that class loads. Every public method
 * goes through call, which looks the method up by name and exact parameter types each time and
 * swallows any failure, so a missing class, a missing method or a thrown exception all come back
 * as null. Callers turn that null into a default: onKeyUp answers false and onWeexViewCreated
 * returns the view it was given.
 */
package com.didi.thanos.weex.debug;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;

import java.lang.reflect.Method;

/**
 * Hands a page screen's lifecycle to the Weex analyzer (a debug tool, "com.taobao.weex.analyzer.WeexDevOptions")
 * when the build has it; without it each call does nothing and the page's view stays its own.
 */
public class WXAnalyzerDelegate {
    public static final String ANALYZER = "com.taobao.weex.analyzer.WeexDevOptions";
    public Object mAnalyzer;

    public WXAnalyzerDelegate(Activity activity) {
        try {
            // The analyzer needs a public constructor taking a Context. Any failure leaves
            // mAnalyzer null, so every later call does nothing: the class may be absent, the
            // constructor may be missing, or it may throw.
            mAnalyzer = Class.forName(ANALYZER).getConstructor(android.content.Context.class).newInstance(activity);
        } catch (Exception e) {
            mAnalyzer = null;
        }
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        if (mAnalyzer == null) {
            return null;
        }
        try {
            // getMethod finds only public methods whose parameter types match exactly, so
            // onKeyUp's int.class must stay primitive; Integer.class would find nothing.
            Method m = mAnalyzer.getClass().getMethod(name, types);
            return m.invoke(mAnalyzer, args);
        } catch (Exception e) {
            return null;
        }
    }

    public void onCreate() {
        call("onCreate", new Class<?>[0]);
    }

    public void onStart() {
        call("onStart", new Class<?>[0]);
    }

    public void onResume() {
        call("onResume", new Class<?>[0]);
    }

    public void onPause() {
        call("onPause", new Class<?>[0]);
    }

    public void onStop() {
        call("onStop", new Class<?>[0]);
    }

    public void onDestroy() {
        call("onDestroy", new Class<?>[0]);
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        call("onWeexRenderSuccess", new Class<?>[]{WXSDKInstance.class}, instance);
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        call("onException", new Class<?>[]{WXSDKInstance.class, String.class, String.class}, instance, errCode, msg);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Boolean.TRUE.equals treats a null or non-Boolean result as false, so the key counts as
        // not handled.
        return Boolean.TRUE.equals(call("onKeyUp", new Class<?>[]{int.class, KeyEvent.class}, keyCode, event));
    }

    public View onWeexViewCreated(WXSDKInstance instance, View view) {
        Object v = call("onWeexViewCreated", new Class<?>[]{WXSDKInstance.class, View.class}, instance, view);
        // A null or non-View answer falls back to the original view.
        return v instanceof View ? (View) v : view;
    }
}
