/*
 * EventBus message naming the sending page and whether the feed should refresh.
 */
package com.didichuxing.didiam.bizdiscovery.home;

import androidx.annotation.Keep;

/**
 * 发现首页eventbus消息
 */
@Keep
public class EventMsgDiscovery {
    public String pageName; // 从哪个页面发送的channelinfo对应的pageName
    public boolean refresh; // 是否刷新feed流
}
