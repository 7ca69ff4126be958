/*
 * Hybrid web activity for the password-free contract step. It closes on a local web_activity_close
 * broadcast handled by FreePwdCloseReceiver, or when the page sends back a JSON result. That
 * result is reported through HebePay's free-password callback, which is then cleared.
 */
package com.garmetro.finance.hebe.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.FusionWebActivity;

import hebe.pay.receiver.FreePwdCloseReceiver;
import app.normerix.pay.HebePay;

import org.json.JSONObject;

public class HebeFreePwdActivity extends FusionWebActivity {
    public BroadcastReceiver closeReceiver = new FreePwdCloseReceiver(this);
    public boolean finished;

    public static boolean isFinished(HebeFreePwdActivity activity) {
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
            String contractStatus = jsonObject.optString("hebeCreateContractStatus");
            finish();
            finished = true;
            if (HebePay.getInstance().getFreePwdCallBack() != null) {
                // Only the exact status "1" calls onSuccess. Any other value calls onFinish
                // instead, e.g. "0", or the empty string from a missing key.
                if (TextUtils.equals("1", contractStatus)) {
                    HebePay.getInstance().getFreePwdCallBack().onSuccess();
                } else {
                    HebePay.getInstance().getFreePwdCallBack().onFinish();
                }
                // With no callback set, nothing is reported and the activity still finishes.
                HebePay.getInstance().clearFreePwdCallBack();
            }
        }
    }
}
