/*
 * Shows a modal fee-question dialog with a title, body text and a confirm button that closes it.
 * The constructor inflates the layout and binds both text views, so setContent works any time
 * after construction. Empty text hides its view instead of leaving a blank area.
 */
package app.unipay.ui.bill;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.universal.pay.onecar.R;

/**
 * description 费用疑问弹窗
 */
public class BillDoubtDialog extends Dialog {

    /**
     * Bound in initViews. Null only until the constructor has called setContentView.
     */
    public TextView titleView;
    public TextView contentView;

    public BillDoubtDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Taps outside the window do not dismiss the dialog. The confirm button's handler does.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.universal_pay_bill_doubt_dialog);
        titleView = (TextView) findViewById(R.id.universal_pay_bill_doubt_title);
        contentView = (TextView) findViewById(R.id.universal_pay_bill_doubt_content);
        findViewById(R.id.universal_pay_bill_doubt_confirm).setOnClickListener(new BillDoubtDismissListener(this));
    }

    public void setContent(String title, String content) {
        setTextOrHide(titleView, title);
        setTextOrHide(contentView, content);
    }

    /**
     * Null or empty text sets GONE, so the view takes no layout space. Non-empty text sets VISIBLE
     * again, in case an earlier call hid the view.
     */
    private void setTextOrHide(TextView view, String str) {
        if (TextUtils.isEmpty(str)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(str);
        }
    }
}
