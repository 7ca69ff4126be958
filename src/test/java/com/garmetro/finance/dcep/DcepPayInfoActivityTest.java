package com.garmetro.finance.dcep;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.didi.universal.pay.CashierScreens;
import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.valdavel.listener.PayMethodBindClickListener;
import backend.DcepRoutes;
import dcep.verify.ui.PayVerifyDialog;
import backend.StandInServer;

/** The digital currency pay sheet as DcepTask.pay opens it, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DcepPayInfoActivityTest {
    private final List<String> results = new ArrayList<>();
    private DcepPayInfoActivity sheet;
    private DcepPayInfoFragment info;

    @Rule
    public final ExternalResource backend = CashierScreens.backend(DcepRoutes::clear);

    @Before
    public void setUp() {
        // the loading bar's arc animates without end: frames run only as the tests move the clock
        ShadowChoreographer.setPaused(true);
    }

    private void open(String orderNo) {
        sheet = CashierScreens.dcepSheet(orderNo, results);
        info = (DcepPayInfoFragment) sheet.getSupportFragmentManager().findFragmentByTag(DcepPayInfoActivity.payInfoTag);
    }

    private String stateText() {
        return info.stateView.descTextView.getText().toString();
    }

    @Test
    public void orderShownPayingStaysUnpaidUntilTheOrderIsPaid() throws Exception {
        DcepRoutes.addOrder("D-1", "123450", "Coffee", 0);
        open("D-1");
        await(() -> info.infoLayout.getVisibility() == View.VISIBLE);
        assertTrue(info.amountView.getText().toString().startsWith("1,234.50"));
        assertEquals("Coffee", info.orderView.getText().toString());
        assertEquals("Wallet of Bank One", info.payMethodView.getText().toString());

        info.payButton.performClick();
        // the stand-in keeps the order unpaid: the status queries run out and the sheet says so
        await(() -> sheet.getString(R.string.dcep_pay_timeout).equals(stateText()));
        assertEquals("W-1", DcepRoutes.attempt("D-1"));
        assertTrue(results.isEmpty());

        DcepRoutes.setPaid("D-1");
        info.stateView.operationTextView.performClick();
        await(() -> sheet.getString(R.string.dcep_pay_success).equals(stateText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[success]", results.toString());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void anotherWalletChosenFromTheListPays() throws Exception {
        DcepRoutes.addOrder("D-2", "500", "Tea", 0);
        open("D-2");
        await(() -> info.infoLayout.getVisibility() == View.VISIBLE);
        info.payMethodView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment methods = sheet.getSupportFragmentManager().findFragmentByTag(DcepPayInfoActivity.payMethodTag);
        ListView list = methods.getView().findViewById(R.id.banks_listView);
        // only the usable wallets are listed
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallet of Bank Two", info.payMethodView.getText().toString());
        info.payButton.performClick();
        await(() -> "W-2".equals(DcepRoutes.attempt("D-2")));
    }

    @Test
    public void unknownOrderOffersRetryAndNoServerShowsTheNetworkError() throws Exception {
        open("D-9");
        await(() -> "no order D-9".equals(stateText()));
        DcepRoutes.addOrder("D-9", "100", "Water", 0);
        info.stateView.operationTextView.performClick();
        await(() -> info.infoLayout.getVisibility() == View.VISIBLE);

        StandInServer.stop();
        info.payButton.performClick();
        await(() -> sheet.getString(R.string.dcep_network_error).equals(stateText()));
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void securityCodeDialogRefusesAWrongCodeAndPaysWithTheIssuedOne() throws Exception {
        DcepRoutes.addOrder("D-3", "800", "Bread", 1);
        open("D-3");
        await(() -> info.infoLayout.getVisibility() == View.VISIBLE);
        // the wallet binding step (the state view's button after a prepay): the code is issued
        new PayMethodBindClickListener(info).onClick(info.payButton);
        await(() -> ShadowDialog.getLatestDialog() instanceof PayVerifyDialog);
        PayVerifyDialog dialog = (PayVerifyDialog) ShadowDialog.getLatestDialog();
        assertEquals(sheet.getString(R.string.dcep_code_dest, "138****0000"), dialog.titleText.getText().toString());
        String code = DcepRoutes.code("D-3");

        typeCode(dialog.codeView, code.equals("000000") ? "111111" : "000000");
        await(() -> "wrong security code".contentEquals(dialog.stateText.getText()));
        assertTrue(dialog.isShowing());
        assertEquals(null, DcepRoutes.attempt("D-3"));

        typeCode(dialog.codeView, code);
        await(() -> !dialog.isShowing());
        assertEquals("W-1", DcepRoutes.attempt("D-3"));
        // the sheet goes on to the status queries: unpaid, they run out
        await(() -> sheet.getString(R.string.dcep_pay_timeout).equals(stateText()));
    }

    @Test
    public void aPaidOrderClosesWithSuccessAndTheCloseButtonReportsCancel() throws Exception {
        DcepRoutes.addOrder("D-4", "100", "Juice", 0);
        DcepRoutes.setPaid("D-4");
        open("D-4");
        await(() -> sheet.getString(R.string.dcep_pay_success).equals(stateText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[success]", results.toString());
        assertTrue(sheet.isFinishing());

        results.clear();
        DcepRoutes.addOrder("D-5", "100", "Juice", 0);
        open("D-5");
        await(() -> info.infoLayout.getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.left_imageView).performClick();
        assertEquals("[cancel]", results.toString());
        assertTrue(sheet.isFinishing());
    }
}
