package app.card.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.WalletRoutes;

/** A card verified by a small withdrawal: asked first, withdrawn and polled, then the amount read
 * off the statement is typed into the verification page it opens. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPresenterTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        WalletRoutes.clear();
        AppBackend.stop();
    }

    @Test
    public void withdrawsPollsAndOpensTheVerificationWhichTheStatementAmountPasses() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidiGlobalVerifyCardData.VerifyCardParam param = new DidiGlobalVerifyCardData.VerifyCardParam();
        param.cardIndex = "card-9";
        param.cardNo = "4111111111113456";
        param.productId = "3";
        new WithdrawPresenter().initWithActivity(activity, 5, param);

        AppBackend.await("the ask", () -> activity.getSupportFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        View root = ask.getDialog().getWindow().getDecorView();
        assertNotNull(AppBackend.withText(root, "We will withdraw a small amount from card 3456 to verify it"));
        AppBackend.withText(root, activity.getString(R.string.one_payment_creditcard_global_verify_confirm_dialog_positive)).performClick();

        Intent[] started = new Intent[1];
        AppBackend.await("the verification page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent page = started[0];
        assertEquals(GlobalCreditCardVerificationActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Enter the amount withdrawn from card 3456",
                page.getStringExtra(GlobalCreditCardVerificationActivity.CONTENT_KEY));

        GlobalCreditCardVerificationActivity verify =
                Robolectric.buildActivity(GlobalCreditCardVerificationActivity.class, page).setup().get();
        assertEquals("Enter the amount withdrawn from card 3456",
                ((TextView) verify.findViewById(R.id.tv_content)).getText().toString());
        View commit = verify.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled());
        // the amount's filter: a leading point becomes "0.", a third decimal is refused
        EditText money = verify.findViewById(R.id.et_money);
        money.setText(".");
        assertEquals("0.", money.getText().toString());
        String amount = WalletRoutes.withdrawn("card-9");
        money.setText(amount);
        money.getText().append("5");
        assertEquals(amount, money.getText().toString());
        assertTrue(commit.isEnabled());
        commit.performClick();
        AppBackend.await("the verification's result", verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(GlobalCreditCardVerificationActivity.RESULT_TYPE_CONFIRM,
                shadowOf(verify).getResultIntent().getIntExtra(GlobalCreditCardVerificationActivity.RESULT_TYPE_KEY, 0));
    }
}
