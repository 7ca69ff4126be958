package app.unipay.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayBillUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A bill row of the cashier: the info icon shows only with tips, and opens the fee question dialog with them. */
@RunWith(RobolectricTestRunner.class)
public class BillDoubtDialogTest {

    @Test
    public void infoIconOpensTheFeeQuestionWithTheRowsTips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalPayBillUnit row = new UniversalPayBillUnit(activity);

        row.bindUnit("Service fee", "3.00", "");
        assertEquals(View.GONE, row.doubtIcon.getVisibility());

        row.bindUnit("Service fee", "3.00", "Charged for a booked ride");
        assertEquals(View.VISIBLE, row.doubtIcon.getVisibility());
        row.doubtIcon.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BillDoubtDialog);
        assertTrue(dialog.isShowing());
        BillDoubtDialog doubt = (BillDoubtDialog) dialog;
        assertEquals("Service fee", doubt.titleView.getText().toString());
        assertEquals("Charged for a booked ride", doubt.contentView.getText().toString());

        dialog.findViewById(com.didi.universal.pay.onecar.R.id.universal_pay_bill_doubt_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyRowHidesItselfAndEmptyTitleHidesInTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalPayBillUnit row = new UniversalPayBillUnit(activity);
        row.bindUnit("", "", null);
        assertEquals(View.GONE, row.getVisibility());

        BillDoubtDialog dialog = new BillDoubtDialog(activity);
        dialog.setContent(null, "Only content");
        assertEquals(View.GONE, dialog.titleView.getVisibility());
        assertEquals(View.VISIBLE, ((TextView) dialog.contentView).getVisibility());
    }

    @Test
    public void billFromThePayInfoAnswerShowsEachLineAndItsParts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.pay.model.BillItem bill = new com.google.gson.Gson().fromJson(
                "{\"feeLabel\":\"Trip fare\",\"feeValue\":\"23.50\",\"childList\":["
                        + "{\"feeLabel\":\"Distance\",\"feeValue\":\"18.00\"},"
                        + "{\"feeLabel\":\"Waiting\",\"feeValue\":\"5.50\",\"feeInfo\":\"Over 5 minutes\"}]}",
                app.pay.model.BillItem.class);
        com.didi.universal.pay.onecar.view.onecar.UniversalPayBillItem view =
                new com.didi.universal.pay.onecar.view.onecar.UniversalPayBillItem(activity);
        view.setBill(bill);

        assertEquals(3, view.getChildCount());
        UniversalPayBillUnit waiting = (UniversalPayBillUnit) view.getChildAt(2);
        assertEquals("Waiting", waiting.labelView.getText().toString());
        assertEquals("5.50", waiting.valueView.getText().toString());
        assertEquals(View.VISIBLE, waiting.doubtIcon.getVisibility());
        assertEquals(View.GONE, ((UniversalPayBillUnit) view.getChildAt(1)).doubtIcon.getVisibility());
    }
}
