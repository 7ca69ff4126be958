package creditcard.ocr.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A scanned card that the check refused: the answer's actions become the dialog's buttons, in order. */
@RunWith(RobolectricTestRunner.class)
public class OcrDialogsTest {

    private final List<String> got = new ArrayList<>();
    private final OcrDialogs.OcrDialogCallback callback = new OcrDialogs.OcrDialogCallback() {
        @Override public void onCancel() { got.add("cancel"); }
        @Override public void onConfirm() { got.add("confirm"); }
    };

    private static OCRVerifyInfo.ActionInfo action(String title, int method) {
        OCRVerifyInfo.ActionInfo a = new OCRVerifyInfo.ActionInfo();
        a.title = title;
        a.method = method;
        return a;
    }

    private View show(FragmentActivity activity, OCRVerifyInfo info) {
        OcrDialogs.showOcrResultDialog(activity, callback, info);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ocrResult")).getView();
    }

    @Test
    public void answersActionsAreTheButtonsAndEachReachesItsStep() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OCRVerifyInfo info = new OCRVerifyInfo();
        info.errMsg = "The name does not match the card";
        info.action = new ArrayList<>();
        info.action.add(action("Use it anyway", 0));
        info.action.add(action("Scan again", 1));

        View root = show(activity, info);
        assertEquals("The name does not match the card", ((TextView) root.findViewById(R.id.text_message)).getText().toString());
        Button second = root.findViewById(R.id.button_top_bottom_2);
        assertEquals("Scan again", second.getText().toString());
        assertEquals(View.GONE, ((View) root.findViewById(R.id.button_top_bottom_3).getParent()).getVisibility());
        assertEquals(View.VISIBLE, root.getVisibility());

        second.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", got.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ocrResult"));
    }

    @Test
    public void noActionsGivesTheGenericMessageWithOneConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = show(activity, null);
        assertEquals(activity.getString(R.string.one_payment_creditcard_global_ocr_error_dialog_content),
                ((TextView) root.findViewById(R.id.text_message)).getText().toString());
        assertEquals(View.GONE, ((View) root.findViewById(R.id.button_top_bottom_2).getParent()).getVisibility());
        root.findViewById(R.id.button_top_bottom_1).performClick();
        assertEquals("[confirm]", got.toString());
    }
}
