package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签约渠道列表: the verify page's title, its pay methods (cash and online), each with its
 * channels, and the channel chosen at first. errNo 0 is success, 101 an expired token.
 */
public class VerifyBean implements Serializable {

    public int errNo;
    public String errMsg;
    public String title;
    public int defaultChannel;
    public List<MethodBean> payMethods;

    /** A group of channels: its title, description and the text of its open button. */
    public static class MethodBean implements Serializable {
        public String title;
        public String desc;
        public String btnMsg;
        public List<ChannelBean> payChannelList;
    }

    /** One pay channel: id (127 WeChat, 128 Alipay, 150/192 card, 153 cash), name and icon. */
    public static class ChannelBean implements Serializable {
        public int channelID;
        public String channelName;
        public String icon;
    }
}
