package com.didi.payment.creditcard.china.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.didi.payment.creditcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The card form's "where do I find it" sheet: each field type shows its own guide; the button closes it and tells the form. */
@RunWith(RobolectricTestRunner.class)
public class CheckTipDialogFragmentTest {

    @Test
    public void guideForTheFieldAndCloseTellsTheForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckTipDialogFragment sheet = new CheckTipDialogFragment(
                new ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light));
        final List<String> got = new ArrayList<>();
        sheet.showTipWithListener(CheckTipDialogFragment.TYPE_CID, new CheckTipDialogFragment.CheckTipListener() {
            @Override public void onShow() { got.add("show"); }
            @Override public void onDismiss() { got.add("dismiss"); }
        });
        assertTrue(sheet.isShowing());
        assertEquals(activity.getText(R.string.one_payment_creditcard_tipdialog_cid_title).toString(),
                sheet.titleView.getText().toString());

        sheet.showTip(CheckTipDialogFragment.TYPE_DATE);
        assertEquals(activity.getText(R.string.one_payment_creditcard_tipdialog_date_content).toString(),
                sheet.contentView.getText().toString());

        sheet.findViewById(R.id.btn_commit).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("dismiss", got.get(got.size() - 1));
        assertEquals("show", got.get(0));
    }
}
