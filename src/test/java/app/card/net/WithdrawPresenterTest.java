package app.card.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import backend.StandInServer;
import backend.WalletRoutes;

/** A card verified by a small withdrawal: asked first, withdrawn and polled, then the amount read
 * off the statement is typed into the verification page it opens. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPresenterTest {

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void stopBackend() {
        WalletRoutes.clear();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 400 && got == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            got = value.get();
        }
        assertNotNull("timed out", got);
        return got;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withdrawsPollsAndOpensTheVerificationWhichTheStatementAmountPasses() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidiGlobalVerifyCardData.VerifyCardParam param = new DidiGlobalVerifyCardData.VerifyCardParam();
        param.cardIndex = "card-9";
        param.cardNo = "4111111111113456";
        param.productId = "3";
        new WithdrawPresenter().initWithActivity(activity, 5, param);

        DialogFragment ask = await(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag"));
        View root = ask.getDialog().getWindow().getDecorView();
        assertNotNull(withText(root, "We will withdraw a small amount from card 3456 to verify it"));
        withText(root, activity.getString(R.string.one_payment_creditcard_global_verify_confirm_dialog_positive)).performClick();

        Intent page = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(GlobalCreditCardVerificationActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Enter the amount withdrawn from card 3456",
                page.getStringExtra(GlobalCreditCardVerificationActivity.CONTENT_KEY));

        GlobalCreditCardVerificationActivity verify =
                Robolectric.buildActivity(GlobalCreditCardVerificationActivity.class, page).setup().get();
        ((EditText) verify.findViewById(R.id.et_money)).setText(WalletRoutes.withdrawn("card-9"));
        verify.findViewById(R.id.btn_commit).performClick();
        await(() -> verify.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(GlobalCreditCardVerificationActivity.RESULT_TYPE_CONFIRM,
                shadowOf(verify).getResultIntent().getIntExtra(GlobalCreditCardVerificationActivity.RESULT_TYPE_KEY, 0));
    }
}
