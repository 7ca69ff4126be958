/* Stand-in for the share SDK's platform list (outside code): the channels the app names. */
package com.didi.onekeyshare.entity;

public enum SharePlatform {
    WXCHAT_PLATFORM,
    WXMOMENTS_PLATFORM,
    SYSTEM_MESSAGE,
    WHATSAPP_PLATFORM,
    TWITTER_PLATFORM,
    MESSENGER_PLATFORM,
    LINE_PLATFORM,
    FACEBOOK_PLATFORM,
    EMAIL_PLATFORM,
    SAVE_PICTURE,
    REFRESH_ICON,
    QZONE_PLATFORM,
    QQ_PLATFORM,
    COPY_LINK,
    ALIPAY_FRIEND_PLAFORM,
    ALIPAY_CIRCLE_PLAFORM;

    /** The platform's name, as the channel providers compare it (called by its short name). */
    public String f() {
        return name();
    }
}
