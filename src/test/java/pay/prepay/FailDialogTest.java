package pay.prepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The prepay failure dialog: the error's text and buttons as the cashier's managers build them. */
@RunWith(RobolectricTestRunner.class)
public class FailDialogTest {

    @Test
    public void buttonsRunTheirActionsAndBackCancelsThePayment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        ErrorMessage error = new ErrorMessage();
        error.message = "支付失败";
        error.errorCode = 3;
        error.cancelBtn = error.new ErrorButton("取消", v -> clicked.add("cancel"));
        error.confirmBtn = error.new ErrorButton("重试", v -> clicked.add("retry"));

        FailDialog dialog = new FailDialog(host);
        dialog.showMessage(error);
        dialog.show();
        assertEquals("支付失败", dialog.messageView.getText().toString());
        assertEquals(View.GONE, dialog.iconView.getVisibility());
        assertEquals("取消", ((TextView) dialog.cancelButton).getText().toString());
        dialog.confirmButton.performClick();
        assertEquals("[retry]", clicked.toString());
        assertFalse(dialog.isShowing());

        // an error with one button and no text shows that button alone
        ErrorMessage closed = new ErrorMessage();
        closed.confirmBtn = closed.new ErrorButton("我知道了", null);
        dialog.showMessage(closed);
        dialog.show();
        assertEquals(View.GONE, dialog.messageView.getVisibility());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.confirmButton.getVisibility());

        // back closes the dialog and the cashier, reporting a cancelled payment (code 2)
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals(2, shadowOf(host).getResultIntent().getIntExtra("code", 0));
    }
}
