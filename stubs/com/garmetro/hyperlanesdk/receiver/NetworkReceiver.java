package com.garmetro.hyperlanesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmetro.hyperlanesdk.HyperlaneSDK;

/**
 * Stand-in for the install-attribution SDK's receiver (outside code): once the network changes,
 * the cached events are sent again.
 */
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HyperlaneSDK.getInstance().flushPendingEvents();
    }
}
