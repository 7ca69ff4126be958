/*
 * Follows the dispatch route for prepay order O-7. The router starts UniversalDispatchActivity,
 * that activity starts UniversalPrePayActivity for a result with the same params, and leaving the
 * cashier by back returns a cancel to the caller. Results travel by hand through receiveResult,
 * since Robolectric records started activities without running them.
 */
package com.didi.universal.pay.onecar.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sdk.router.api.Router;

/** The dispatch route opens the screen, which starts the prepay cashier and hands its result back. */
@RunWith(RobolectricTestRunner.class)
public class UniversalDispatchActivityTest {

    @Rule
    public final ExternalResource backend = com.didi.universal.pay.CashierScreens.backend();

    @Test
    public void routeOpensDispatchWhichStartsThePrepayCashierAndPassesItsResultBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "O-7";
        params.isPrepay = true;
        // Router.open starts the activity on the application, so the intent is read from the
        // application's shadow.
        assertTrue(Router.open(app, (sdk.router.request.RouteRequest) Router.build("/cashier/universalpay/dispatch")
                .putExtra("universal_pay_params", params)));
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(UniversalDispatchActivity.class.getName(), routed.getComponent().getClassName());

        UniversalDispatchActivity activity = Robolectric.buildActivity(UniversalDispatchActivity.class, routed).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent recorded; its params are read from it to build the cashier.
        ShadowActivity.IntentForResult cashier = shadow.peekNextStartedActivityForResult();
        assertEquals(UniversalPrePayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // The params reach the cashier intact: the oid O-7 is read back from the serializable
        // extra.
        assertEquals("O-7", ((UniversalPayParams) cashier.intent.getSerializableExtra("universal_pay_params")).oid);

        // the cashier left by back: its cancel (code 2) goes back to the caller
        UniversalPrePayActivity prepay = Robolectric.buildActivity(UniversalPrePayActivity.class, cashier.intent).setup().get();
        // A back press is the only action taken on the cashier, and the test waits until it is
        // finishing.
        prepay.onBackPressed();
        com.didi.universal.pay.CashierScreens.await(prepay::isFinishing);
        // The cashier's result code and intent are handed to the dispatch screen by hand, which
        // then finishes.
        shadow.receiveResult(cashier.intent, shadowOf(prepay).getResultCode(), shadowOf(prepay).getResultIntent());
        assertTrue(activity.isFinishing());
        // The dispatch screen itself answers RESULT_OK and puts the outcome in the code extra. The
        // default 0 would mean the extra is missing; 2 is the cancel.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("code", 0));
    }
}
