/*
 * Static helpers that build and show the card flow's dialogs. Each method builds a dialog fragment
 * from the caller's texts and listeners and shows it on the activity's support fragment manager
 * under the tag "tag". It then posts a runnable holding that dialog to the main looper, to run 500
 * ms later. Every method commits a fragment, so it must be called while the activity can still
 * commit fragment transactions.
 */
package app.card.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.utils.GlobalAddCardFailureDialogFragment;
import com.didi.payment.creditcard.global.utils.GlobalCreditPayTipDialogFragment;
import com.didi.payment.creditcard.global.utils.GlobalVerticalOptionDialogFragment;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class CardDialogs {
    /**
     * Alert dialog with an info icon and orange button text. The title argument fills the message
     * slot, not a title. Each listener is wrapped in its own adapter before it reaches the
     * builder.
     */
    public static void showRemoveCardDialog(FragmentActivity activity, String title, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        AlertDialogFragment dialog = new AlertDialogFragment.Builder(activity).setMessage(title).setIcon(AlertController.IconType.INFO).applyDefaultStyle().setButtonTextColor(R.color.one_payment_creditcard_text_orange).setNegativeButton(R.string.one_payment_creditcard_global_detail_page_dialog_remove_card_negative, new RemoveCardNegativeDismissAdapter(negativeListener)).setPositiveButton(R.string.one_payment_creditcard_global_detail_page_dialog_remove_card_positive, new RemoveCardPositiveDismissAdapter(positiveListener)).create();
        // Every dialog here uses the same tag, so the tag alone cannot tell two shown dialogs
        // apart.
        dialog.show(activity.getSupportFragmentManager(), "tag");
        // Nothing here removes this post, so the runnable runs 500 ms after show even if the
        // dialog was closed sooner.
        new Handler(Looper.getMainLooper()).postDelayed(new RemoveCardNoCancelRunnable(dialog), 500);
    }

    /**
     * Same builder chain as the remove card dialog. Only the button text resources and the adapter
     * classes around the listeners differ.
     */
    public static void showVerifyConfirmDialog(FragmentActivity activity, String title, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        AlertDialogFragment dialog = new AlertDialogFragment.Builder(activity).setMessage(title).setIcon(AlertController.IconType.INFO).applyDefaultStyle().setButtonTextColor(R.color.one_payment_creditcard_text_orange).setNegativeButton(R.string.one_payment_creditcard_global_verify_confirm_dialog_negative, new VerifyConfirmNegativeDismissAdapter(negativeListener)).setPositiveButton(R.string.one_payment_creditcard_global_verify_confirm_dialog_positive, new VerifyConfirmPositiveDismissAdapter(positiveListener)).create();
        dialog.show(activity.getSupportFragmentManager(), "tag");
        new Handler(Looper.getMainLooper()).postDelayed(new VerifyConfirmNoCancelRunnable(dialog), 500);
    }

    /**
     * Vertical option dialog. The title and both button texts come from resources; only the
     * message comes from the caller.
     */
    public static void showVerifyFailureDialog(FragmentActivity activity, String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        String title = activity.getResources().getString(R.string.one_payment_creditcard_global_verify_failure_dialog_title);
        String negative = activity.getResources().getString(R.string.one_payment_creditcard_global_verify_failure_dialog_negative);
        String positive = activity.getResources().getString(R.string.one_payment_creditcard_global_verify_failure_dialog_positive);
        GlobalVerticalOptionDialogFragment dialog = new GlobalVerticalOptionDialogFragment();
        dialog.setTitle(title);
        dialog.setContent(message);
        // The negative action is bound to option 2 and the positive one to option 1, so option 1
        // is the confirming choice.
        dialog.setOption2Action(negative, new VerifyFailureNegativeClickListener(negativeListener));
        dialog.setOption1Action(positive, new VerifyFailurePositiveClickListener(positiveListener));
        dialog.show(activity.getSupportFragmentManager(), "tag");
        new Handler(Looper.getMainLooper()).postDelayed(new VerticalOptionNoCancelRunnable(dialog), 500);
    }

    /**
     * Pay tip dialog. The title goes to setContent and the tip to setTip. Unlike the other
     * methods, the listener is handed over as is, with no wrapper.
     */
    public static void showPayTipDialog(FragmentActivity activity, String title, String tip, GlobalCreditPayTipDialogFragment.PayTipListener listener) {
        GlobalCreditPayTipDialogFragment dialog = new GlobalCreditPayTipDialogFragment();
        dialog.setContent(title);
        dialog.setTip(tip);
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "tag");
        new Handler(Looper.getMainLooper()).postDelayed(new TipDialogNoCancelRunnable(dialog), 500);
    }

    /**
     * Here the caller supplies every text, including both button labels. Each click wrapper also
     * receives the dialog itself along with the caller's listener.
     */
    public static void showAddCardFailureDialog(FragmentActivity activity, String title, String message, String positive, String negative, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        GlobalAddCardFailureDialogFragment dialog = new GlobalAddCardFailureDialogFragment();
        dialog.setTitle(title);
        dialog.setContent(message);
        dialog.setConfirmAction(positive, new AddCardFailureClickListener(dialog, positiveListener));
        dialog.setCancelAction(negative, new AddCardFailureChainedClickListener(dialog, negativeListener));
        dialog.show(activity.getSupportFragmentManager(), "tag");
        new Handler(Looper.getMainLooper()).postDelayed(new AddCardFailureNoCancelRunnable(dialog), 500);
    }
}
