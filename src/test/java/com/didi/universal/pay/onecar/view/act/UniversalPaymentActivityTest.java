package com.didi.universal.pay.onecar.view.act;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;
import com.didi.universal.pay.CashierScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.PayRoutes;

/** The payment cashier screen opened from its intent (params as JSON): pay info, unpaid, paid. */
@RunWith(RobolectricTestRunner.class)
public class UniversalPaymentActivityTest {

    @Rule
    public final ExternalResource backend = CashierScreens.backend();

    @Test
    public void opensWithThePayInfoShowsUnpaidAndClosesPaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversalPaymentActivity.class)
                .putExtra("universal_pay_params", "{\"oid\":\"O-2\",\"params\":{\"amount\":\"8.00\"}}");
        UniversalPaymentActivity activity = Robolectric.buildActivity(UniversalPaymentActivity.class, intent).setup().get();
        View view = ((UniversalPsngerPaymentView) activity.payView2).getView();

        await(() -> text(view, "Order O-2") != null);
        text(view, "WeChat Pay").performClick();
        TextView pay = view.findViewById(R.id.universal_psnger_payment_btn);
        await(pay::isEnabled);
        pay.performClick();
        await(() -> text(view, "The order is not paid") != null);
        assertFalse(activity.isFinishing());

        PayRoutes.setPaid("O-2");
        TextView retry = text(view, RuntimeEnvironment.getApplication().getString(R.string.universal_retry));
        assertNotNull(retry);
        retry.performClick();
        await(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("code", 0));
    }
}
