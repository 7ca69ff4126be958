package com.garmetro.dbox.dfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the firmware-update notification: brings DfuActivity back to the front, or starts
 * it with the notification's extras when the app is not running, and closes itself.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            Intent intent = new Intent(this, DfuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }
}
