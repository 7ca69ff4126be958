/*
 * Cancels a free-password setup when a "web_activity_close" broadcast arrives while the held
 * free-password activity is not finishing. It fires onCancel on the singleton's free-password
 * callback and then clears only that callback, without calling reset as FaceCloseReceiver does. A
 * null intent, another action, a finishing activity or no callback change nothing.
 */
package hebe.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.activity.HebeFreePwdActivity;

import app.normerix.pay.HebePay;

public class FreePwdCloseReceiver extends BroadcastReceiver {

    public final HebeFreePwdActivity activity;

    public FreePwdCloseReceiver(HebeFreePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals("web_activity_close", action)) {
            boolean mIsFinishing = HebeFreePwdActivity.isFinished(activity);
            if (mIsFinishing) {
                return;
            }
            IHebeCallBack.FreePwdCallBack freePwdCallBack = HebePay.getInstance().getFreePwdCallBack();
            if (freePwdCallBack == null) {
                return;
            }
            HebePay.getInstance().getFreePwdCallBack().onCancel();
            // Clearing the callback after onCancel means a second close broadcast finds it null
            // and returns.
            HebePay.getInstance().clearFreePwdCallBack();
        }
    }
}
