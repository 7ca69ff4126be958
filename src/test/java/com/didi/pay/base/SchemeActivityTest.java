/*
 * Checks SchemeActivity, the screen a bank return lands on. Once created, it sends one local
 * broadcast with the bank-native action and finishes. When an activity has been placed in
 * BankPayContextHolder, it also starts that activity again with reorder-to-front. Both tests only
 * create the screen and then read what it did.
 */
package com.didi.pay.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Coming back from the bank app: the cashier is told by a local broadcast and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    @Test
    public void bankReturnBroadcastsAndFinishes() {
        // The receiver is registered before the screen exists so the broadcast sent during create
        // is caught.
        Context context = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Records only the action; the test counts these.
                got.add(intent.getAction());
            }
        }, new IntentFilter("com.didi.pay.bank.native"));

        ActivityController<SchemeActivity> controller = Robolectric.buildActivity(SchemeActivity.class).create();
        // Local broadcasts are delivered on the main looper, so it is idled before counting.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast comes from create.
        assertEquals(1, got.size());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bankReturnBringsBackTheScreenThatPaidInsteadOfACopy() {
        android.app.Activity payer = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The holder names the activity that made the payment, and SchemeActivity reads it during
        // create.
        shared.core.channel.bank.BankPayContextHolder.setContext(payer);

        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class).create().get();

        // The started intent targets the holder's activity class.
        Intent back = Shadows.shadowOf(scheme).getNextStartedActivity();
        assertEquals(android.app.Activity.class.getName(), back.getComponent().getClassName());
        // Reorder-to-front brings the existing payer forward instead of starting a new instance.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }
}
