/*
 * Handles a "web_activity_close" broadcast for the held password-setting activity. It sets that
 * activity's result to canceled with an empty Intent and logs a close event that records whether a
 * password session id exists. Intents with any other action are ignored.
 */
package hebe.pay.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garmetro.finance.hebe.activity.HebeSetPwdActivity;

import app.util7.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class SetPwdCloseReceiver extends BroadcastReceiver {

    public final HebeSetPwdActivity activity;

    public SetPwdCloseReceiver(HebeSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals("web_activity_close", action)) {
            Intent data = new Intent();
            // Only the result is set here; this receiver does not finish the activity.
            activity.setResult(Activity.RESULT_CANCELED, data);

            Map params = new HashMap();
            // A non-empty session id records "1"; null or empty records "2". For example, an id of
            // "" logs psw_set_result=2.
            params.put("psw_set_result", TextUtils.isEmpty(HebeSetPwdActivity.getPasswordSessionId(activity)) ? "2" : "1");
            EventTracker.trackEventWithAttrs("fin_pay_ddyf_yfpaycard_psw_set_close_ck", params);
        }
    }
}
