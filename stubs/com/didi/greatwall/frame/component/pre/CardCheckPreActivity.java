/*
 * Stand-in for the verification SDK's card-check screen (outside code by this product's maker,
 * not rebuilt): the screen CardCheckPreComponent shows. It closes when the component sends
 * CARD_CHECK_PRE_ACTIVITY_ACTION at its end, as the component's teardown says.
 */
package com.didi.greatwall.frame.component.pre;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CardCheckPreActivity extends Activity {
    private final BroadcastReceiver closer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(closer, new IntentFilter("CARD_CHECK_PRE_ACTIVITY_ACTION"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closer);
        super.onDestroy();
    }
}
