/*
 * Hands share requests from hybrid page script to ShareHelper. Six methods pass the raw JSON
 * params straight through with a fixed SharePlatform constant. The SMS and web-page methods first
 * pull named fields out of params and need a FragmentActivity host. Every method reads the current
 * activity from the base module at the moment it is called.
 */
package com.garmetro.garvilix.hybrid.module;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.SharePlatform;

import app.share.ShareHelper;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.hybrid.cache.ModuleName;

import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")
public class ShareModule extends AbstractHybridModule {

    public ShareModule(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * The JavaScript side calls this as shareLine. Here and in the five methods below, params goes
     * to shareJson without the null check that the SMS and web-page methods make.
     */
    @BridgeMethod("shareLine")
    public void shareToLine(JSONObject params, JsCallback2 callback) {
        ShareHelper.shareJson(getActivity(), params, SharePlatform.LINE_PLATFORM);
    }

    @BridgeMethod("shareTwitter")
    public void shareToTwitter(JSONObject params, JsCallback2 callback) {
        ShareHelper.shareJson(getActivity(), params, SharePlatform.TWITTER_PLATFORM);
    }

    @BridgeMethod("shareEmail")
    public void shareToEmail(JSONObject params, JsCallback2 callback) {
        ShareHelper.shareJson(getActivity(), params, SharePlatform.EMAIL_PLATFORM);
    }

    @BridgeMethod("shareFacebook")
    public void shareToFacebook(JSONObject params, JsCallback2 callback) {
        ShareHelper.shareJson(getActivity(), params, SharePlatform.FACEBOOK_PLATFORM);
    }

    @BridgeMethod("shareWhatsApp")
    public void shareToWhatsapp(JSONObject params, JsCallback2 callback) {
        ShareHelper.shareJson(getActivity(), params, SharePlatform.WHATSAPP_PLATFORM);
    }

    @BridgeMethod("shareFBMessenger")
    public void shareToMessenger(JSONObject params, JsCallback2 callback) {
        ShareHelper.shareJson(getActivity(), params, SharePlatform.MESSENGER_PLATFORM);
    }

    /**
     * This method carries no BridgeMethod annotation, unlike the others in this class. Missing
     * keys become empty strings through optString, so params holding only content still reaches
     * shareSms with an empty phone.
     */
    public void shareToSms(JSONObject params, JsCallback2 callback) {
        if (params == null) {
            return;
        }

        String phone = params.optString("phone");
        String content = params.optString("content");

        // shareSms takes a FragmentActivity. If the host is some other Activity, the request is
        // dropped and nothing is reported.
        if (getActivity() instanceof FragmentActivity) {
            ShareHelper.shareSms((FragmentActivity)getActivity(), phone, content);
        }
    }

    @BridgeMethod("shareWeixinAppmsg")
    public void shareToWechat(JSONObject params, JsCallback2 callback) {
        if (params == null) {
            return;
        }

        // Every field has an explicit default. For example, {"url":"u"} shares a page with an
        // empty title, description and image, and isFriendCircle false.
        String title = params.optString("title", "");
        String descript = params.optString("descript", "");
        String url = params.optString("url", "");
        String imageUrl = params.optString("imageUrl", "");
        boolean isFriendCircle = params.optBoolean("isFriendCircle", false);

        if (getActivity() instanceof FragmentActivity) {
            ShareHelper.shareWebPage((FragmentActivity)getActivity(),
                    title, descript, url, imageUrl, isFriendCircle);
        }
    }

}
