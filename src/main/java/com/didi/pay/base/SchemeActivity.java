/*
 * Serves as a pass-through screen when a bank payment returns. It broadcasts the local action
 * com.didi.pay.bank.native, brings the activity held by BankPayContextHolder back to the front,
 * and always finishes itself.
 */
package com.didi.pay.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import shared.core.channel.bank.BankPayContextHolder;
import f.e.j0.b.l.PayLogger;

public class SchemeActivity extends Activity {

    public static final String TAG = "SchemeActivity";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = new Intent();
            intent.setAction("com.didi.pay.bank.native");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // Return to the activity that started the bank payment
            if (BankPayContextHolder.getContext() != null) {
                Class<?> cls = BankPayContextHolder.getContext().getClass();
                PayLogger.info("HummerPay", TAG, "return to activity: " + cls);
                Intent mainIntent = new Intent(this, cls);
                // REORDER_TO_FRONT moves an existing instance of that class to the top instead of
                // stacking a new one.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(mainIntent);
            } else {
                PayLogger.error("HummerPay", TAG, "CMBPayMethod context is null, could not return correctly.");
            }
        } catch (Exception e) {

        }
        finally {
            // Finishing in finally runs even if the broadcast or the launch throws, so this screen
            // does not stay open after an error.
            try {
                finish();
            }catch (Exception e){}

        }
    }
}
