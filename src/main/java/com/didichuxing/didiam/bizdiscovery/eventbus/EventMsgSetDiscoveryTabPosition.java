/*
 * EventBus message carrying a tab index; DiscoveryFragment moves its pager there when the index is
 * in range.
 */
package com.didichuxing.didiam.bizdiscovery.eventbus;

import androidx.annotation.Keep;

/**
 * 发现页 主Tab设置当前Tab
 */
@Keep
public class EventMsgSetDiscoveryTabPosition {
    public int tabPosition;
    public EventMsgSetDiscoveryTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
