package com.didi.universal.pay.onecar.manager.impl;

import static com.didi.universal.pay.CashierScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.onecar.UniversalPayAPI;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.PayRoutes;
import backend.StandInServer;
import pay.prepay.PrepayView;
import sdk.router.api.Router;

/** The prepay cashier's errors, the server down as the screen opens: the guaranty info's error in place with its retry, the pay info's in the fail dialog. */
@RunWith(RobolectricTestRunner.class)
public class UniversalPrePayManagerTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void tearDown() {
        PayRoutes.clear();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    /** The prepay screen the intent opens, its view. */
    private static PrepayView open(Intent intent) {
        return (PrepayView) Robolectric.buildActivity(UniversalPrePayActivity.class, intent).setup().get().payView3;
    }

    @Test
    public void aGuarantyErrorShowsInPlaceAndItsRetryAsksAgain() throws Exception {
        StandInServer.stop();
        // as a page's guarantyPay opens it (the pay bridge)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = "G-2";
        UniversalPayAPI.startGuarantyActivity(caller, params, new IUniversalPayPsngerManager.ResultCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
            }
        });
        PrepayView view = open(shadowOf(caller).getNextStartedActivityForResult().intent);
        await(() -> view.errorLayout.getVisibility() == View.VISIBLE);
        assertTrue(view.failDialog == null || !view.failDialog.isShowing());
        ViewGroup failState = (ViewGroup) view.errorLayout.getChildAt(0);
        TextView retry = (TextView) ((ViewGroup) failState.getChildAt(failState.getChildCount() - 1)).getChildAt(0);
        assertEquals(view.getContext().getString(R.string.universal_retry), retry.getText().toString());
        System.setProperty("garvilix.backend", StandInServer.start(0));
        retry.performClick();
        await(() -> "Guaranty G-2".contentEquals(view.titleText.getText()));
        assertEquals(View.GONE, view.errorLayout.getVisibility());
        assertEquals(View.INVISIBLE, view.protocolLayout.getVisibility());
    }

    @Test
    public void withoutTheServerThePayInfoErrorOffersRetry() throws Exception {
        StandInServer.stop();
        // an order's prepay through the cashier's dispatch route
        Application app = RuntimeEnvironment.getApplication();
        UniversalPayParams params = CashierScreens.order("O-1", "12.50");
        params.isPrepay = true;
        assertTrue(Router.open(app, (sdk.router.request.RouteRequest) Router.build("/cashier/universalpay/dispatch")
                .putExtra("universal_pay_params", params)));
        UniversalDispatchActivity dispatch = Robolectric.buildActivity(UniversalDispatchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PrepayView view = open(shadowOf(dispatch).getNextStartedActivityForResult().intent);
        await(() -> view.failDialog != null && view.failDialog.isShowing());
        assertEquals(view.getContext().getString(R.string.universal_retry), view.failDialog.confirmButton.getText().toString());
        assertEquals(View.GONE, view.failDialog.cancelButton.getVisibility());
    }
}
