package com.garmetro.garvilix.eventbus;

import androidx.annotation.Keep;

/**
 * 准备好初始化数据
 */
@Keep
public class EventMsgReadyToLaunchDataRequest {
}
