package com.didi.payment.creditcard.global.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.WalletRoutes;

/** A card's small-amount verification: another amount than the one withdrawn asks again with the
 * help page, removing the card cancels it (the amount withdrawn: WithdrawPresenterTest). */
@RunWith(RobolectricTestRunner.class)
public class GlobalCreditCardVerificationActivityTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        WalletRoutes.clear();
        AppBackend.stop();
    }

    /** The screen as the card's owner opens it for a result. */
    private static GlobalCreditCardVerificationActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Request code 7, the message, the card id and a third value; Robolectric records this
        // start instead of launching it.
        GlobalCreditCardVerificationActivity.start(host, 7, "We withdrew a small amount", "card-1", "3");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the recorded intent gives the screen exactly the extras that start put in.
        return Robolectric.buildActivity(GlobalCreditCardVerificationActivity.class, intent).setup().get();
    }

    private static void type(GlobalCreditCardVerificationActivity page, String amount) {
        EditText money = page.findViewById(R.id.et_money);
        money.setText(amount);
    }

    @Test
    public void anotherAmountAsksAgainAndRemovingTheCardCancelsIt() throws Exception {
        WalletRoutes.setWithdrawn("card-1", "0.37");
        GlobalCreditCardVerificationActivity page = open();
        // commit, off until an amount is typed, looks off
        View commit = page.findViewById(R.id.btn_commit);
        // getCurrent picks the drawable for the button's present state, so this is the colour it
        // shows while disabled.
        int off = ((ColorDrawable) commit.getBackground().getCurrent()).getColor();
        // 0.5 differs from the 0.37 withdrawn, so the commit must fail.
        type(page, "0.5");
        assertNotEquals(off, ((ColorDrawable) commit.getBackground().getCurrent()).getColor());
        commit.performClick();
        // The check goes through the backend, so the dialog appears later and is polled for.
        AppBackend.await("the page", () -> page.getSupportFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment failure = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals("金额与扣款金额不符",
                ((TextView) failure.getView().findViewById(R.id.tv_content)).getText().toString());
        // A wrong amount does not end the screen.
        assertFalse(page.isFinishing());
        // the back key closes it (its two options both leave the page)
        failure.getDialog().onBackPressed();
        // The dismissal is carried out by the fragment manager on the main looper, so the looper
        // is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("tag"));

        // The removal dialog reuses the same tag, so the lookup after the click finds the new
        // dialog.
        page.findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment remove = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("tag");
        // The confirm control is found by the positive label's text anywhere in the dialog window.
        View confirm = AppBackend.withText(remove.getDialog().getWindow().getDecorView(),
                page.getString(R.string.one_payment_creditcard_global_detail_page_dialog_remove_card_positive));
        assertNotNull(confirm);
        confirm.performClick();
        // Removal goes through the backend, so the finish is awaited.
        AppBackend.await("the page", page::isFinishing);
        // A missing key reads as 0, so the assert fails if no result type was set.
        assertEquals(GlobalCreditCardVerificationActivity.RESULT_TYPE_CANCEL,
                shadowOf(page).getResultIntent().getIntExtra(GlobalCreditCardVerificationActivity.RESULT_TYPE_KEY, 0));
    }
}
