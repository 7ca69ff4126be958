/*
 * DFU library service for this app with debug mode on; tapping its notification opens
 * NotificationActivity.
 */
package com.garmetro.dbox.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }
}
