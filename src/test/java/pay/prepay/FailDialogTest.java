package pay.prepay;

import static com.didi.universal.pay.CashierScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prepay cashier's failure dialog, as the unpaid answer shows it: back closes it and the cashier as a cancelled payment. */
@RunWith(RobolectricTestRunner.class)
public class FailDialogTest {

    @Rule
    public final ExternalResource backend = CashierScreens.backend();

    @Test
    public void backOnTheUnpaidDialogCancelsThePayment() throws Exception {
        UniversalPrePayActivity cashier = CashierScreens.prepay(CashierScreens.order("O-5", "3.00"));
        PrepayView view = (PrepayView) cashier.prepayView;
        await(() -> "订单 O-5".contentEquals(view.titleText.getText()));
        UniversalPrePayActivityTest.payUnpaidByWeChat(view);
        FailDialog dialog = view.failDialog;
        assertEquals(View.GONE, dialog.iconView.getVisibility());
        // back closes the dialog and the cashier, reporting a cancelled payment (code 2)
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(cashier.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals(2, shadowOf(cashier).getResultIntent().getIntExtra("code", 0));
    }
}
