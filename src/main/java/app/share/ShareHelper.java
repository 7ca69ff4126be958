/*
 * Turns share data from a ShareModel, a JSON object or plain strings into OneKeyShareInfo entries
 * and hands them to ShareBuilder. A share either goes directly to one platform or is offered as a
 * list in a share panel. For the panel, shareModelWithCallback chooses between the model's
 * per-channel list and its fixed WeChat friend, WeChat Moments and SMS fields; each add helper
 * appends at most one entry to the caller's list. createShareCallback turns share outcomes into a
 * JSON status for a page callback, and isShareEnabled reports whether a model offers any channel.
 */
package app.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.garvilix.share.R;
import com.garvilix.share.ShareModel;

import app.onekey.share.ShareBuilder;
import app.onekey.share.callback.ShareCallbacks;
import app.util5.StringUtils;
import sdk.hybrid.bridge.JsCallback2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareHelper {

    /**
     * 发送短信
     */
    public static void shareSms(FragmentActivity activity, String phone, String content) {
        // Only the phone, the SMS text and the platform are set. No callback is given, so the
        // outcome is not reported.
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.phone = phone;
        shareInfo.smsMessage = content;
        shareInfo.platform = SharePlatform.SYSTEM_MESSAGE;
        ShareBuilder.shareToChannel(activity, shareInfo, null);
    }


    /**
     * Does nothing when either argument is null. Missing JSON keys become empty strings through
     * optString, so a share still starts with blank fields. The "icon" key supplies the image URL.
     */
    public static void shareJson(Context context, JSONObject jsonObj, SharePlatform sharePlatform) {
        if (jsonObj != null && sharePlatform != null) {
            OneKeyShareInfo shareInfo = new OneKeyShareInfo();
            shareInfo.title = jsonObj.optString("title");
            shareInfo.content = jsonObj.optString("content");
            shareInfo.url = jsonObj.optString("url");
            shareInfo.imageUrl = jsonObj.optString("icon");
            shareInfo.platform = sharePlatform;
            // The share gets a real callback object whose methods ignore every event.
            ShareBuilder.shareToChannel(context, shareInfo, new EmptyShareListener());
        }
    }

    /**
     * 直接调起分享
     */
    public static void shareModel(FragmentActivity activity, ShareModel shareModel) {
        // Passing a null callback means no share outcome is reported.
        shareModelWithCallback(activity, shareModel, null);
    }
    /**
     * 直接调起分享（带回调的）
     */
    public static void shareModelWithCallback(FragmentActivity activity, ShareModel shareModel, ShareCallbacks.ShareCallback callback) {
        ArrayList<OneKeyShareInfo> oneKeyShareInfos = new ArrayList<>();

        // A non-empty channel list wins. If it yields no recognised entries, the panel is empty
        // and the fixed fields are not consulted. With a null shareModel, addAllShares returns at
        // once and an empty list is still shown.
        if (shareModel != null && shareModel.channelModels != null && StringUtils.isNotEmpty(shareModel.channelModels)) {
            addChannelShares(shareModel, oneKeyShareInfos);

        } else {
            addAllShares(shareModel, oneKeyShareInfos);
        }

        ShareBuilder.showShareList(activity, oneKeyShareInfos, callback);
    }

    /**
     * The web pages' form of shareModelWithCallback.
     */
    public static void openSharePanel(FragmentActivity activity, ShareModel shareModel, ShareCallbacks.ShareCallback callback) {
        shareModelWithCallback(activity, shareModel, callback);
    }

    /**
     * Whether the model offers a channel (as the containers decide to show their share button).
     */
    public static boolean isShareEnabled(ShareModel model) {
        // A non-null but empty channelModels still counts as enabled here, while
        // shareModelWithCallback would then fall back to the fixed fields.
        return model != null && (model.mShareWXFriends != null || model.mShareWXCircle != null
                || model.mShareSMS != null || model.channelModels != null);
    }

    /**
     * Answers the page with the share's status, as the Weex bridge does: "0" success, "1" failure,
     * "2" cancel.
     */
    public static ShareCallbacks.ShareCallback createShareCallback(final JsCallback2 callback) {
        return new ShareCallbacks.ShareCallback() {
            @Override
            public void onSuccess(SharePlatform platform) {
                answer("0");
            }

            @Override
            public void onFailure(SharePlatform platform) {
                answer("1");
            }

            @Override
            public void onCancel(SharePlatform platform) {
                answer("2");
            }

            // A null JsCallback2 turns every outcome into a no-op. Each call sends a fresh object
            // with one "status" key, so a cancel sends {"status":"2"}.
            private void answer(String status) {
                if (callback != null) {
                    callback.onCallBack(new JSONObject(java.util.Collections.singletonMap("status", status)));
                }
            }
        };
    }

    /**
     * Appends in a fixed order: WeChat friend, WeChat Moments, then SMS. Each is added only if its
     * model field is non-null. A null list or model adds nothing.
     */
    public static void addAllShares(ShareModel model, ArrayList<OneKeyShareInfo> list) {
        if (list == null || model == null) {
            return;
        }

        addWeChatFriendShare(model, list);
        addWeChatMomentsShare(model, list);
        addSmsShare(model, list);
    }


    /**
     * Walks channelModels in order and appends one entry per recognised type. Entries with a blank
     * type or null data are skipped, unknown types add nothing, and repeated types add repeated
     * entries. For example, types [shareSMS, shareFoo, shareWeixinTimeline] yield an SMS entry and
     * then a Moments entry.
     */
    public static void addChannelShares(ShareModel model, ArrayList<OneKeyShareInfo> list) {
        if (list == null || model == null || model.channelModels == null || model.channelModels.size() <= 0) {
            return;
        }

        for (ShareModel.ChannelModel channelModel : model.channelModels) {
            if (StringUtils.isBlank(channelModel.type) || channelModel.data == null) {
                continue;
            }
            switch (channelModel.type) {
                case "shareWeixinAppmsg":
                    addChannelShare(channelModel.data, list, SharePlatform.WXCHAT_PLATFORM);
                    break;
                case "shareQqAppmsg":
                    addChannelShare(channelModel.data, list, SharePlatform.QQ_PLATFORM);
                    break;
                case "shareQzone":
                    addChannelShare(channelModel.data, list, SharePlatform.QZONE_PLATFORM);
                    break;
                case "shareWeixinTimeline":
                    addChannelShare(channelModel.data, list, SharePlatform.WXMOMENTS_PLATFORM);
                    break;

                // SMS uses its own builder because it needs a phone number and message text rather
                // than a title, URL and icon.
                case "shareSMS":
                    addSmsChannelShare(channelModel.data, list);

                    break;
                case "shareAlipayFriends":
                    addChannelShare(channelModel.data, list, SharePlatform.ALIPAY_FRIEND_PLAFORM);
                    break;
                case "shareAlipayLife":
                    addChannelShare(channelModel.data, list, SharePlatform.ALIPAY_CIRCLE_PLAFORM);
                    break;

                case "shareEmail":
                    addChannelShare(channelModel.data, list, SharePlatform.EMAIL_PLATFORM);
                    break;
                case "shareFacebook":
                    addChannelShare(channelModel.data, list, SharePlatform.FACEBOOK_PLATFORM);
                    break;
                case "shareLine":
                    addChannelShare(channelModel.data, list, SharePlatform.LINE_PLATFORM);
                    break;
                case "shareFBMessenger":
                    addChannelShare(channelModel.data, list, SharePlatform.MESSENGER_PLATFORM);
                    break;
                case "shareTwitter":
                    addChannelShare(channelModel.data, list, SharePlatform.TWITTER_PLATFORM);
                    break;
                case "shareWhatsApp":
                    addChannelShare(channelModel.data, list, SharePlatform.WHATSAPP_PLATFORM);
                    break;

                // Only the platform is set on this entry, but a channel with null data is still
                // dropped by the check above.
                case "sharePageRefresh":
                    addRefreshShare(list);
                break;

            }
        }
    }

    /**
     * Copies title, URL, icon and content from the channel data onto a new entry for the given
     * platform. Null data adds nothing. The list is not checked, so it must be non-null.
     */
    public static void addChannelShare(ShareModel.ChannelData shareSMS, ArrayList<OneKeyShareInfo> list, SharePlatform sharePlatform) {
        if (shareSMS == null) {
            return;
        }

        OneKeyShareInfo smsShareInfo = new OneKeyShareInfo();
        smsShareInfo.title = shareSMS.share_title;
        smsShareInfo.url = shareSMS.share_url;
        smsShareInfo.imageUrl = shareSMS.icon;
        smsShareInfo.content = shareSMS.share_content;
        smsShareInfo.platform = sharePlatform;
        list.add(smsShareInfo);
    }

    /**
     * Adds an entry that carries only the REFRESH_ICON platform. The list must be non-null.
     */
    public static void addRefreshShare(ArrayList<OneKeyShareInfo> list) {

        OneKeyShareInfo smsShareInfo = new OneKeyShareInfo();
        smsShareInfo.platform = SharePlatform.REFRESH_ICON;
        list.add(smsShareInfo);
    }

    /**
     * Maps the channel's phone and share_content onto the SMS fields. Title, URL and icon are not
     * copied, and null data still returns early despite the annotation.
     */
    public static void addSmsChannelShare(@NonNull ShareModel.ChannelData shareSMS, ArrayList<OneKeyShareInfo> list) {
        if (shareSMS == null) {
            return;
        }

        OneKeyShareInfo smsShareInfo = new OneKeyShareInfo();
        smsShareInfo.phone = shareSMS.phone;
        smsShareInfo.smsMessage = shareSMS.share_content;
        smsShareInfo.platform = SharePlatform.SYSTEM_MESSAGE;
        list.add(smsShareInfo);
    }


    /**
     * Takes the phone and content from the model's mShareSMS. The model must be non-null, which
     * addAllShares checks before calling.
     */
    public static void addSmsShare(@NonNull ShareModel model, ArrayList<OneKeyShareInfo> list) {
        if (model.mShareSMS == null) {
            return;
        }

        OneKeyShareInfo smsShareInfo = new OneKeyShareInfo();
        smsShareInfo.phone = model.mShareSMS.phone;
        smsShareInfo.smsMessage = model.mShareSMS.content;
        smsShareInfo.platform = SharePlatform.SYSTEM_MESSAGE;
        list.add(smsShareInfo);
    }

    /**
     * Copies the mShareWXFriends fields into a WeChat chat entry, using share_icon_url as the
     * image URL. It is skipped when that field is null.
     */
    public static void addWeChatFriendShare(@NonNull ShareModel model, ArrayList<OneKeyShareInfo> list) {
        if (model.mShareWXFriends == null) {
            return;
        }
        OneKeyShareInfo wechatOneKeyShareInfo = new OneKeyShareInfo();
        wechatOneKeyShareInfo.title = model.mShareWXFriends.share_title;
        wechatOneKeyShareInfo.url = model.mShareWXFriends.share_url;
        wechatOneKeyShareInfo.imageUrl = model.mShareWXFriends.share_icon_url;
        wechatOneKeyShareInfo.content = model.mShareWXFriends.share_content;
        wechatOneKeyShareInfo.platform = SharePlatform.WXCHAT_PLATFORM;

        list.add(wechatOneKeyShareInfo);
    }


    /**
     * Same mapping as the friend share, but read from mShareWXCircle and targeted at Moments.
     */
    public static void addWeChatMomentsShare(@NonNull ShareModel model, ArrayList<OneKeyShareInfo> list) {
        if (model.mShareWXCircle == null) {
            return;
        }
        OneKeyShareInfo wechatOneKeyShareInfo = new OneKeyShareInfo();
        wechatOneKeyShareInfo.title = model.mShareWXCircle.share_title;
        wechatOneKeyShareInfo.url = model.mShareWXCircle.share_url;
        wechatOneKeyShareInfo.imageUrl = model.mShareWXCircle.share_icon_url;
        wechatOneKeyShareInfo.content = model.mShareWXCircle.share_content;
        wechatOneKeyShareInfo.platform = SharePlatform.WXMOMENTS_PLATFORM;

        list.add(wechatOneKeyShareInfo);
    }

    /**
     * Shares directly to WeChat: a true isTimeLine picks Moments and false picks a chat. Besides
     * the image URL, every call decodes the bundled launcher drawable into imageData on the
     * calling thread. No callback is passed.
     */
    public static void shareWebPage(FragmentActivity activity, String title, String content, String targetUrl, String imageUrl, boolean isTimeLine) {
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = title;
        shareInfo.content = content;
        shareInfo.url = targetUrl;
        shareInfo.imageUrl = imageUrl;
        Resources resources = activity.getResources();

        Bitmap default_icon = BitmapFactory.decodeResource(resources, R.drawable.xjcf_ic_launcher);
        shareInfo.imageData = default_icon;
        shareInfo.platform = isTimeLine ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        ShareBuilder.shareToChannel(activity, shareInfo, null);
    }

}
