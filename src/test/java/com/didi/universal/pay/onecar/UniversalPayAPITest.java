package com.didi.universal.pay.onecar;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import backend.PayRoutes;
import backend.StandInServer;

/**
 * The cashier as a caller opens it (the pay bridge's call): UniversalPayAPI starts the dispatch
 * screen, which opens the payment cashier; the caller's callback hears the result.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalPayAPITest {
    private final StringBuilder heard = new StringBuilder();
    private final IUniversalPayPsngerManager.ResultCallBack callBack = new IUniversalPayPsngerManager.ResultCallBack() {
        @Override
        public void onSuccess() {
            heard.append("success;");
        }

        @Override
        public void onCancel() {
            heard.append("cancel;");
        }
    };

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


    /** Pays order O-9 through the API; unpaid, it asks again once paid, or cancels and closes. */
    private void payAndAnswer(Activity host, boolean paid) throws Exception {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "O-9";
        params.params = new HashMap<>();
        params.params.put("amount", "5.00");
        UniversalPayAPI.startPaymentActivity(host, params, callBack);

        ShadowActivity hostShadow = shadowOf(host);
        ShadowActivity.IntentForResult dispatchIntent = hostShadow.getNextStartedActivityForResult();
        assertEquals(UniversalDispatchActivity.class.getName(), dispatchIntent.intent.getComponent().getClassName());
        UniversalDispatchActivity dispatch = Robolectric.buildActivity(UniversalDispatchActivity.class, dispatchIntent.intent).setup().get();
        ShadowActivity.IntentForResult cashierIntent = shadowOf(dispatch).getNextStartedActivityForResult();
        UniversalPaymentActivity cashier = Robolectric.buildActivity(UniversalPaymentActivity.class, cashierIntent.intent).setup().get();
        View view = ((UniversalPsngerPaymentView) cashier.payView2).getView();

        await(() -> text(view, "WeChat Pay") != null);
        text(view, "WeChat Pay").performClick();
        TextView pay = view.findViewById(R.id.universal_psnger_payment_btn);
        await(pay::isEnabled);
        pay.performClick();
        await(() -> text(view, "The order is not paid") != null);
        if (paid) {
            PayRoutes.setPaid("O-9");
            text(view, RuntimeEnvironment.getApplication().getString(R.string.universal_retry)).performClick();
        } else {
            text(view, RuntimeEnvironment.getApplication().getString(R.string.universal_fail_state_cancel)).performClick();
            view.findViewById(R.id.universal_psnger_payment_close).performClick();
        }
        await(cashier::isFinishing);

        ShadowActivity cashierShadow = shadowOf(cashier);
        shadowOf(dispatch).receiveResult(cashierIntent.intent, cashierShadow.getResultCode(), cashierShadow.getResultIntent());
        ShadowActivity dispatchShadow = shadowOf(dispatch);
        hostShadow.receiveResult(dispatchIntent.intent, dispatchShadow.getResultCode(), dispatchShadow.getResultIntent());
    }

    @Test
    public void theCallerHearsUnpaidAsCancelledThenSuccessOncePaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        payAndAnswer(host, false);
        assertEquals("cancel;", heard.toString());

        payAndAnswer(host, true);
        assertEquals("cancel;success;", heard.toString());
    }

    @Test
    public void nothingStartsWithoutACallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalPayAPI.startPaymentActivity(host, new UniversalPayParams(), null);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }
}
