/*
 * Hybrid web activity for the face step. It closes when the web page reports a result, or when a
 * local web_activity_close broadcast reaches its FaceCloseReceiver. The receiver is registered in
 * onCreate and unregistered in onDestroy, so it only hears broadcasts while the activity exists.
 */
package com.garmetro.finance.hebe.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.FusionWebActivity;

import hebe.pay.receiver.FaceCloseReceiver;
import app.normerix.pay.HebePay;

import org.json.JSONObject;

public class HebeFaceActivity extends FusionWebActivity {

    public BroadcastReceiver closeReceiver = new FaceCloseReceiver(this);
    public boolean finished;

    public static boolean isFinished(HebeFaceActivity activity) {
        return activity.finished;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("web_activity_close");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    @Override
    public void updateUI(String eventId, Object... obs) {
        if (obs != null && obs.length >= 1 && obs[0] instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obs[0];
            // optString gives an empty string when the key is absent, so onSessionResult still
            // runs. The finished flag is set after the result is handed on and can be read through
            // isFinished.
            String sessionId = jsonObject.optString("hebeFaceSessionId");
            finish();
            HebePay.getInstance().onSessionResult(sessionId);
            finished = true;
        }
    }
}
