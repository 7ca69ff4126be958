/* Stand-in for the Weex engine's navigator module (outside code, not served): push opens a page
 * url (an activity of the app that takes its VIEW intent), pop closes the page's activity; the
 * navigation bar calls answer WX_FAILED, as a page without a bar gets. */
package com.taobao.weex.appfram.navigator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXNavigatorModule extends WXModule {
    public static final String MSG_SUCCESS = "WX_SUCCESS";
    public static final String MSG_FAILED = "WX_FAILED";

    @JSMethod
    public void push(String param, JSCallback callback) {
        String url = JSON.parseObject(param).getString("url");
        boolean ok = url != null && !url.isEmpty();
        if (ok) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(mWXSDKInstance.getContext().getPackageName());
            if (!(mWXSDKInstance.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mWXSDKInstance.getContext().startActivity(intent);
        }
        answer(callback, ok);
    }

    @JSMethod
    public void pop(String param, JSCallback callback) {
        boolean ok = mWXSDKInstance.getContext() instanceof Activity;
        if (ok) {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
        answer(callback, ok);
    }

    @JSMethod
    public void setNavBarTitle(String param, JSCallback callback) {
        answer(callback, false);
    }

    @JSMethod
    public void setNavBarLeftItem(String param, JSCallback callback) {
        answer(callback, false);
    }

    @JSMethod
    public void clearNavBarLeftItem(String param, JSCallback callback) {
        answer(callback, false);
    }

    @JSMethod
    public void setNavBarRightItem(String param, JSCallback callback) {
        answer(callback, false);
    }

    @JSMethod
    public void clearNavBarRightItem(String param, JSCallback callback) {
        answer(callback, false);
    }

    @JSMethod
    public void setNavBarMoreItem(String param, JSCallback callback) {
        answer(callback, false);
    }

    @JSMethod
    public void clearNavBarMoreItem(String param, JSCallback callback) {
        answer(callback, false);
    }

    @JSMethod
    public void setNavBarHidden(String param, String callback) {
        // the stand-in's pages have no bar to hide; the answer goes nowhere (a callback id)
    }

    private static void answer(JSCallback callback, boolean ok) {
        if (callback != null) {
            callback.invoke(ok ? MSG_SUCCESS : MSG_FAILED);
        }
    }
}
