/*
 * Models share settings parsed from JSON with Gson. It holds separate WeChat content for chat and
 * for timeline, plus a list of button entries. Each entry's type string matches one of the channel
 * constants, and its data carries a url, title, content, phone or icon. Both fromJson overloads
 * parse in the same way. On any exception they log it and return an empty ShareModel with every
 * field null instead of throwing.
 */
package com.garvilix.share;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.logging.Logger;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼车分享模型 <br>
 *
 * json example: <br>
 * { <br>
 * "share_weixin_appmsg": { <br>
 * "share_img_url": "", <br>
 * "share_url": "", <br>
 * "share_content": "想去哪儿直接说，上车下车自由约。快来【拼车】网约车服务体验吧。", <br>
 * "share_title": "欢迎体验网上拼车服务"
 * }, <br>
 * "share_weixin_timeline": { <br>
 * "share_img_url": "", <br>
 * "share_url": "", <br>
 * "share_content": "本地同城拼车，路上人潮一扫而空【拼车】高效出行", <br>
 * "share_title": "欢迎体验网上拼车服务"
 * }, <br>
 * "buttons": [ <br>
 * { <br>
 * "type": "shareLine", <br>
 * "data": { <br>
 * "content": "", <br>
 * "url": "", <br>
 * "title": "" <br>
 * }
 * }, <br>
 * { <br>
 * "type": "shareSMS", <br>
 * "data": { <br>
 * "phone": "", <br>
 * "content": "" <br>
 * }
 * } <br>
 * ]
 * }
 *
 */
public class ShareModel implements Serializable {

    // 分享渠道-FB
    public static final String SHARE_FACEBOOK = "shareFacebook";
    // 分享渠道-FMessenger
    public static final String SHARE_FB_MESSENGER = "shareFBMessenger";
    // 分享渠道-Line
    public static final String SHARE_LINE = "shareLine";
    // 分享渠道-WhatsApp
    public static final String SHARE_WHATSAPP = "shareWhatsApp";
    // 分享渠道-twitter
    public static final String SHARE_TWITTER = "shareTwitter";
    // 分享渠道-email
    public static final String SHARE_EMAIL = "shareEmail";
    // 分享渠道-sms
    public static final String SHARE_SMS = "shareSMS";
    // 分享渠道-wx
    public static final String SHARE_WEIXIN_APPMSG = "shareWeixinAppmsg";
    public static final String SHARE_WEIXIN_TIMELINE = "shareWeixinTimeline";
    // 分享渠道-qq
    public static final String SHARE_QQ_APPMSG = "shareQqAppmsg";
    public static final String SHARE_QZONE = "shareQzone";
    // 分享渠道-支付宝
    public static final String SHARE_ALIPAY_FRIENDS = "shareAlipayFriends";
    public static final String SHARE_ALIPAY_LIFE = "shareAlipayLife";

    public static final String SHARE_PAGE_REFRESH = "sharePageRefresh";

    //微信分享
    @SerializedName("share_weixin_appmsg")
    public WXModel mShareWXFriends;
    @SerializedName("share_weixin_timeline")
    public WXModel mShareWXCircle;


    @SerializedName("buttons")
    public List<ChannelModel> channelModels;

    /**
     * Has no SerializedName, so Gson fills it only from a key named mShareSMS, not from a shareSMS
     * button entry.
     */
    public SMSModel mShareSMS;

    /**
     * Gson builds these classes through their no-argument constructors, so the initializers leave
     * empty strings when a key is absent; an explicit JSON null still sets the field to null.
     */
    public static class WXModel implements Serializable {

        @SerializedName("share_url")
        public String share_url = "";
        /**
         * Named share_icon_url in code but filled from the share_img_url key.
         */
        @SerializedName("share_img_url")
        public String share_icon_url = "";
        @SerializedName("share_title")
        public String share_title = "";
        @SerializedName("share_content")
        public String share_content = "";

    }

    /**
     * One entry of the buttons array; type holds values such as shareLine or shareSMS that match
     * the SHARE_ constants, and data holds that channel's payload.
     */
    public static class ChannelModel implements Serializable {
        @SerializedName("type")
        public String type;

        @SerializedName("data")
        public ChannelData data;
    }

    /**
     * Holds the fields of every channel type together; phone and icon default to null rather than
     * an empty string, so readers must check them for null.
     */
    public static class ChannelData implements Serializable {
        @SerializedName("url")
        public String share_url = "";
        @SerializedName("title")
        public String share_title = "";
        @SerializedName("content")
        public String share_content = "";
        @SerializedName("phone")
        public String phone;
        @SerializedName("icon")
        public String icon;
    }

    public static class SMSModel  implements Serializable {
        @SerializedName("phone")
        public String phone;

        @SerializedName("content")
        public String content;
    }

    /**
     * Gson returns null for a null or empty string, so this can return null; only a parse error
     * produces the empty fallback.
     */
    public static ShareModel fromJson(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, ShareModel.class);
        } catch (Exception e) {
            Logger.getInstance().debugWithThrowable("deserialize json to ShareModel has error", e);
            return new ShareModel();
        }
    }

    /**
     * Reparses the object's toString output; a null JSONObject throws inside the try and produces
     * an empty ShareModel.
     */
    public static ShareModel fromJson(JSONObject json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json.toString(), ShareModel.class);
        } catch (Exception e) {
            Logger.getInstance().debugWithThrowable("deserialize json to ShareModel has error", e);
            return new ShareModel();
        }
    }
}
