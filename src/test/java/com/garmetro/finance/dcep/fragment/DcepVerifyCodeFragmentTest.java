package com.garmetro.finance.dcep.fragment;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.universal.pay.CashierScreens;
import com.garmetro.finance.dcep.DcepPayInfoActivity;
import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;

import backend.DcepRoutes;

/** The digital currency's code step (the fragment's own entry, newInstance, on the dcep pay sheet):
 * resend asks for a code; the dcep stand-in refuses a wrong code on the step and takes the issued
 * one, which closes it. */
@RunWith(RobolectricTestRunner.class)
public class DcepVerifyCodeFragmentTest {

    @Rule
    public final ExternalResource backend = CashierScreens.backend(DcepRoutes::clear);

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void resendIssuesACodeAWrongOneIsRefusedAndTheIssuedOnePays() throws Exception {
        DcepRoutes.addOrder("D-5", "800", "Bread", 1);
        // the step stands on the dcep pay sheet, opened as DcepTask.pay opens it
        DcepPayInfoActivity host = CashierScreens.dcepSheet("D-5", new ArrayList<>());
        DcepPrepayResponse.SecurityInfo info = new DcepPrepayResponse.SecurityInfo();
        info.securityType = 1;
        info.info = Collections.singletonMap("mobile", "138****0000");
        DcepVerifyCodeFragment step = DcepVerifyCodeFragment.newInstance(info, "W-1", "303", "D-5");
        step.show(host.getSupportFragmentManager(), "code");
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.dcep_code_dest, "138****0000"), step.destTextView.getText().toString());

        step.resendTextView.performClick();
        await(() -> DcepRoutes.code("D-5") != null && !step.loadingDialog.isShowing());
        String code = DcepRoutes.code("D-5");

        typeCode(step.codeView, code.equals("000000") ? "111111" : "000000");
        await(() -> "wrong security code".contentEquals(step.stateTextView.getText()));
        assertTrue(step.getDialog().isShowing());
        assertNull(DcepRoutes.attempt("D-5"));

        // the wrong digits deleted, the issued code typed
        step.codeView.clearAllCodes();
        step.codeView.editTexts.get(0).requestFocus();
        typeCode(step.codeView, code);
        await(() -> step.getDialog() == null || !step.getDialog().isShowing());
        assertEquals("W-1", DcepRoutes.attempt("D-5"));
    }
}
