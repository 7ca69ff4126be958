/*
 * Weex bridge module that gives page scripts location and user data, routes URLs to native screens
 * or handlers, opens web pages and starts sharing. Results go back through the JSCallback as JSON
 * strings or fastjson objects. Sharing needs a fixed order: initEntrance stores the share model
 * parsed from the page, and shareSlideUp later opens the share UI only if that model has at least
 * one target.
 */
package com.garmetro.garvilix.weex;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.didi.thanos.weex.extend.module.BridgeModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.garvilix.share.ShareModel;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.hybrid.module.HybridModel;

import city.location.CityLocationManager;
import app.scheme2.SchemeRouter;
import app.share.ShareHelper;
import app.global.AppConstants;
import app.gateway.params.AmConfig;
import app.gateway.AmGateway;
import jsbridge.BaseBridgeHandler;
import jsbridge.BaseResultHandler;
import jsbridge.ResultConverter;
import app.weex.share.ShareResultCallback;
import app.weex.share.WechatShareResultListener;
import app.util5.ServiceUtils;
import sdk.router.api.Router;
import sdk.router.request.RouteBuilder;
import sdk.router.request.RouteRequest;
import app.wxapi.WxHandlerRegistry;

import java.util.HashMap;
import java.util.Map;

public class WeexBridgeImpl extends BridgeModule {

    /**
     * openURL acts only on URLs with this scheme, compared case-insensitively; the two authority
     * constants select native jumping or a native handler, and any other authority goes to
     * SchemeRouter.
     */
    public static final String SCHEME = "xjcf";
    public static final String AUTHORITY_CALL_NATIVE = "callNative";
    public static final String AUTHORITY_JUMP_NATIVE = "jumpNative";
    /**
     * Set by initEntrance, replaced on each call, and read by shareSlideUp.
     */
    public ShareModel mShareModel;

    /**
     * Replies with a JSON string of the form {"lng":..,"lat":..,"city_id":..}, holding the values
     * the location manager and gateway return.
     */
    @Override
    @JSMethod
    public void getLocationInfo(JSCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", CityLocationManager.getInstance().getLongitude());
        map.put("lat", CityLocationManager.getInstance().getLatitude());
        map.put("city_id", AmGateway.getInstance().getCityId());

        JSONObject job = new JSONObject(map);
        String tmp = job.toString();
        callback.invoke(tmp);
    }

    @Override
    @JSMethod
    public void getUserInfo(JSCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", AmGateway.getInstance().getPhone());
        map.put("ticket", AmGateway.getInstance().getTicket());
        map.put("amChannel", AppConstants.getChannel(CFGlobalApplicationInitDelegate.getAppContext()));
        String uid = AmGateway.getInstance().getUid();
        // uid is left out when it is null, "0" or "-1", so callers see no uid key instead of one
        // of those values.
        if (uid != null && !uid.equals("0") && !uid.equals("-1")) {
            map.put("uid", AmGateway.getInstance().getUid());
        }

        JSONObject job = new JSONObject(map);
        String tmp = job.toString();
        callback.invoke(tmp);
    }

    /**
     * Wraps result as {"status": result} for the callback; a null callback is ignored.
     */
    public final void setShareResult(String result, JSCallback callback) {
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("status", result);
            callback.invoke(object);
        }
    }

    /**
     * True when the model exists and at least one of its four share targets is non-null.
     */
    private boolean isShareModelValid() {
        return mShareModel != null && (mShareModel.mShareWXFriends != null || mShareModel.mShareWXCircle != null || mShareModel.mShareSMS != null || mShareModel.channelModels != null);
    }

    @JSMethod
    @Override
    public void launchNav(String param, final JSCallback callback) {

    }

    /**
     * The callback is not invoked; the parsed model is only kept for shareSlideUp.
     */
    @JSMethod
    @Override
    public void initEntrance(String param, JSCallback callback) {
        mShareModel = ShareModel.fromJson(param);
    }

    @JSMethod
    @Override
    public void openURL(String url, JSCallback callback) {

        // Only a null url gets a reply, which is null; the early returns below for another scheme
        // or an empty authority leave the callback uninvoked.
        if (url == null) {
            if (callback != null) {
                callback.invoke(null);
            }
            return;
        }

        Uri uri = Uri.parse(url);

        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return;
        }

        String path = uri.getPath();
        String authority = uri.getAuthority();

        if (TextUtils.isEmpty(authority)) {
            return;
        }


        // The "params" query value is parsed as a JSON object; if parsing throws, jsonObject stays
        // null and is still passed to the handlers below.
        String params = uri.getQueryParameter("params");

        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            switch (authority) {
                case AUTHORITY_JUMP_NATIVE:
                    Router.forPath(path).start(getContext());
                    break;
                case AUTHORITY_CALL_NATIVE:
                    // Only the first registered ResultConverter is used. A BaseResultHandler
                    // replies at once with its map as a JSON string, or null; a BaseBridgeHandler
                    // receives the callback and replies itself; any other type causes no action.
                    Object converter = ServiceUtils.loadFirst(ResultConverter.class);
                    if (converter != null) {
                        if (converter instanceof BaseResultHandler) {
                            Map ret = ((BaseResultHandler) converter).convert(jsonObject);
                            if (callback != null) {
                                callback.invoke(ret != null ? JSON.toJSON(ret).toString() : null);
                            }
                        } else if (converter instanceof BaseBridgeHandler) {
                            ((BaseBridgeHandler) converter).handle(jsonObject, callback);
                        }
                    }
                    break;
                default:
                    // Unknown authorities route the full original URL, query included, with login
                    // handling.
                    SchemeRouter.routeUrlWithLogin(getContext(), url);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JSMethod
    @Override
    public void openWebViewURL(String url, JSCallback callback) {
        // Opens the hybrid page route with a HybridModel built from the normalized URL; the
        // callback is not used.
        RouteBuilder builder = Router.forPath("/hybrid/hybridActivity");
        url = AmConfig.normalizeUrl(url);
        ((RouteRequest) builder.putParam("hybridModel", HybridModel.fromUrl(url))).start(getContext());
    }

    @Override
    @JSMethod
    public void shareSlideUp(JSCallback callback) {
        // With no valid model, or when the context is not a FragmentActivity, nothing happens and
        // the callback is never invoked.
        if (isShareModelValid() && getContext() instanceof FragmentActivity) {
            WechatShareResultListener listener = new WechatShareResultListener(this);
            // A share-result listener for this module is registered with WxHandlerRegistry before
            // sharing starts, and ShareResultCallback carries the page callback that receives the
            // result.
            WxHandlerRegistry.setHandler(listener);
            ShareResultCallback handler = new ShareResultCallback(this, callback);
            ShareHelper.shareModelWithCallback((FragmentActivity) getContext(), mShareModel, handler);
        }
    }
}
