/*
 * Hybrid web activity for setting the payment password. It logs a tracking event on creation and
 * closes on a local web_activity_close broadcast handled by SetPwdCloseReceiver. When the page
 * sends back a JSON object, the password session id is stored and returned to the caller as an OK
 * result under HebeConstants.KEY_PASSWORD_SESSION_ID. The activity then finishes.
 */
package com.garmetro.finance.hebe.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.FusionWebActivity;

import hebe.pay.receiver.SetPwdCloseReceiver;
import app.util7.EventTracker;
import app.normerix.pay.HebeConstants;
import app.normerix.pay.HebePay;

import java.util.Map;

import org.json.JSONObject;

public class HebeSetPwdActivity extends FusionWebActivity {

    /**
     * An empty string if the page's JSON lacks hebePasswordSessionId; readable through the static
     * getPasswordSessionId.
     */
    public String passwordSessionId;
    public BroadcastReceiver closeReceiver = new SetPwdCloseReceiver(this);

    public static String getPasswordSessionId(HebeSetPwdActivity activity) {
        return activity.passwordSessionId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("web_activity_close");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
        EventTracker.trackEventWithCommon("fin_pay_ddyf_yfpaycard_psw_set_sw", new Map[0]);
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
            passwordSessionId = jsonObject.optString("hebePasswordSessionId");
            if (TextUtils.equals("psnger", "kflower")) {
                HebePay.getInstance().setToken(passwordSessionId);
                Intent intent = new Intent(this, HebePayInfoActivity.class);
                intent.putExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.PAY_TYPE_PASSWORD);
                startActivity(intent);
            } else {
                // The result reaches the activity that started this one for a result, in its
                // onActivityResult. setResult has to run before finish below for the result to be
                // delivered.
                Intent intent = new Intent();
                intent.putExtra(HebeConstants.KEY_PASSWORD_SESSION_ID, passwordSessionId);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
}
