package com.didi.universal.pay.onecar.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sdk.router.api.Router;

/** The dispatch route opens the screen, which starts the prepay cashier and hands its result back. */
@RunWith(RobolectricTestRunner.class)
public class UniversalDispatchActivityTest {

    @Test
    public void routeOpensDispatchWhichStartsThePrepayCashierAndPassesItsResultBack() {
        Application app = RuntimeEnvironment.getApplication();
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "O-7";
        params.isPrepay = true;
        assertTrue(Router.open(app, (sdk.router.request.RouteRequest) Router.build("/cashier/universalpay/dispatch")
                .putExtra("universal_pay_params", params)));
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(UniversalDispatchActivity.class.getName(), routed.getComponent().getClassName());

        UniversalDispatchActivity activity = Robolectric.buildActivity(UniversalDispatchActivity.class, routed).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult cashier = shadow.peekNextStartedActivityForResult();
        assertEquals(UniversalPrePayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        assertEquals("O-7", ((UniversalPayParams) cashier.intent.getSerializableExtra("universal_pay_params")).oid);

        shadow.receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("code", 1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("code", 0));
    }
}
