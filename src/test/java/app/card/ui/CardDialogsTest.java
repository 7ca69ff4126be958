package app.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.global.utils.GlobalCreditPayTipDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The card screens' dialogs as CardDialogs shows them: texts shown, each button reaches its action and closes. */
@RunWith(RobolectricTestRunner.class)
public class CardDialogsTest {

    private FragmentActivity activity;
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private DialogFragment shown() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void addCardFailureShowsItsTextsAndConfirmRunsTheActionAndCloses() {
        CardDialogs.showAddCardFailureDialog(activity, "Card not added", "The bank refused the card", "Retry", "Cancel",
                v -> got.add("retry"), v -> got.add("cancel"));
        DialogFragment dialog = shown();
        View root = dialog.getView();
        TextView title = root.findViewById(com.didi.payment.creditcard.R.id.tv_title);
        TextView confirm = root.findViewById(com.didi.payment.creditcard.R.id.btn_confirm);
        assertEquals("Card not added", title.getText().toString());
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("retry", got.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag"));
    }

    @Test
    public void payTipButtonsReachConfirmCancelAndFaq() {
        GlobalCreditPayTipDialogFragment.PayTipListener listener = new GlobalCreditPayTipDialogFragment.PayTipListener() {
            @Override public void onConfirm() { got.add("confirm"); }
            @Override public void onCancel() { got.add("cancel"); }
            @Override public void onFaqClick() { got.add("faq"); }
        };
        CardDialogs.showPayTipDialog(activity, "Pay with this card?", "It is charged first", listener);
        View root = shown().getView();
        assertEquals("It is charged first",
                ((TextView) root.findViewById(com.didi.payment.creditcard.R.id.tv_dialog_tip)).getText().toString());
        root.findViewById(com.didi.payment.creditcard.R.id.ll_faq_tip).performClick();
        root.findViewById(com.didi.payment.creditcard.R.id.btn_cancel).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[faq, cancel]", got.toString());

        CardDialogs.showPayTipDialog(activity, "Pay with this card?", "", listener);
        shown().getView().findViewById(com.didi.payment.creditcard.R.id.btn_confirm).performClick();
        assertTrue(got.contains("confirm"));
    }

    @Test
    public void verifyFailureTakesItsTextsFromResourcesAndTheFirstRowRetries() {
        CardDialogs.showVerifyFailureDialog(activity, "Amount does not match", v -> got.add("positive"), v -> got.add("negative"));
        View root = shown().getView();
        assertEquals(activity.getString(com.didi.payment.creditcard.R.string.one_payment_creditcard_global_verify_failure_dialog_positive),
                ((TextView) root.findViewById(com.didi.payment.creditcard.R.id.tv_option_1)).getText().toString());
        assertEquals("Amount does not match",
                ((TextView) root.findViewById(com.didi.payment.creditcard.R.id.tv_content)).getText().toString());
        root.findViewById(com.didi.payment.creditcard.R.id.ll_option_1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[positive]", got.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag"));
    }
}
