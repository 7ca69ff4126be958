/*
 * EventBus message carrying the news tag whose subscription state changed, set through the
 * constructor.
 */
package com.didichuxing.didiam.bizdiscovery.home;

import androidx.annotation.Keep;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

/**
 * 订阅状态变更
 */
@Keep
public class EventMsgTagCareChange {
    public NewsTag newsTag;
    public EventMsgTagCareChange(NewsTag newsTag) {
        this.newsTag = newsTag;
    }
}
