/*
 * Overrides the Weex navigator module so page scripts can open URLs and change the host page's
 * navigation bar. push hands a URL to SchemeRouter's login-aware routing. Each nav-bar method acts
 * only when the instance's context is an AbsThanosActivity and otherwise reports failure. Most
 * methods answer through the JSCallback they receive, with "WX_SUCCESS" or "WX_FAILED", while
 * setNavBarHidden receives a callback id string and answers through WXBridgeManager.
 */
package com.garmetro.garvilix.weex;

import com.didi.thanos.weex.AbsThanosActivity;
import com.didi.thanos.weex.util.LogUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import app.scheme2.SchemeRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class CFNavigatorModule extends WXNavigatorModule {

    /**
     * Key read from push's JSON argument.
     */
    public static final String URL = "url";

    /**
     * Expects param like {"url":"..."}; a missing key makes optString return an empty string,
     * which is still passed to the router. Parse or routing errors are logged, and the callback is
     * never invoked.
     */
    @JSMethod
    @Override
    public void push(String param, JSCallback callback) {
        try {
            JSONObject args = new JSONObject(param);
            String url = args.optString(URL);
            SchemeRouter.routeUrlWithLogin(mWXSDKInstance.getContext(), url);
        } catch (Exception e) {
            LogUtil.log("push failed", e);
        }
    }

    /**
     * Needs {"title":"..."}; getString throws when the key is missing, which lands in the catch
     * and reports WX_FAILED.
     */
    @JSMethod
    @Override
    public void setNavBarTitle(String param, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
            try {
                AbsThanosActivity activity = (AbsThanosActivity) mWXSDKInstance.getContext();
                JSONObject data = new JSONObject(param);
                activity.setNaviTitle(data.getString("title"));
                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        } else {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }

    /**
     * The item string is forwarded unparsed to setNaviLeft, and any parsing happens there. The
     * callback is optional, and any exception from the activity becomes WX_FAILED.
     */
    @JSMethod
    @Override
    public void setNavBarLeftItem(String item, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
            try {
                ((AbsThanosActivity) mWXSDKInstance.getContext()).setNaviLeft(item);
                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        } else {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }

    /**
     * Same success and failure pattern as setNavBarLeftItem, calling clearNaviLeft with the item
     * string.
     */
    @JSMethod
    @Override
    public void clearNavBarLeftItem(String item, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
            try {
                ((AbsThanosActivity) mWXSDKInstance.getContext()).clearNaviLeft(item);
                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        } else {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }

    /**
     * Same pattern, forwarding the item to setNaviRight.
     */
    @JSMethod
    @Override
    public void setNavBarRightItem(String item, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
            try {
                ((AbsThanosActivity) mWXSDKInstance.getContext()).setNaviRight(item);
                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        } else {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }

    /**
     * Same pattern, forwarding the item to clearNaviRight.
     */
    @JSMethod
    @Override
    public void clearNavBarRightItem(String item, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
            try {
                ((AbsThanosActivity) mWXSDKInstance.getContext()).clearNaviRight(item);
                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        } else {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }

    /**
     * Same pattern, forwarding the item to setNaviMore.
     */
    @JSMethod
    @Override
    public void setNavBarMoreItem(String item, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
            try {
                ((AbsThanosActivity) mWXSDKInstance.getContext()).setNaviMore(item);
                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        } else {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }

    /**
     * Same pattern, forwarding the item to clearNaviMore.
     */
    @JSMethod
    @Override
    public void clearNavBarMoreItem(String item, JSCallback callback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
            try {
                ((AbsThanosActivity) mWXSDKInstance.getContext()).clearNaviMore(item);
                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        } else {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }

    /**
     * Here callback is a callback id, not a JSCallback, so the reply is sent through
     * WXBridgeManager for this instance.
     */
    @JSMethod
    @Override
    public void setNavBarHidden(String param, String callback) {
        int hidden = 0;
        boolean success = true;
        try {
            JSONObject args = new JSONObject(param);
            // optInt gives 0 when "hidden" is missing or not a number: {} shows the title,
            // {"hidden":1} hides it, and any other value changes nothing.
            hidden = args.optInt("hidden");
            // If the context is not an AbsThanosActivity, nothing changes and success stays true;
            // errors from showTitle or hideTitle are swallowed below, so only malformed JSON sets
            // success to false.
            if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof AbsThanosActivity) {
                AbsThanosActivity activity = (AbsThanosActivity) mWXSDKInstance.getContext();
                try {
                    switch (hidden) {
                        case 0:
                            activity.showTitle();
                            break;
                        case 1:
                            activity.hideTitle();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
            success = false;
        }
        // The reply is sent on every path, including when the context check above failed.
        WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, success ? "WX_SUCCESS" : "WX_FAILED");
    }

}
