/*
 * Replacement of the outside pay widget's loading dialog (its library can't be had): a plain
 * dialog with one line of text, "querying" while the pay status is asked, "paid" once it is.
 */
package common.business.pay.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public static final String TEXT_LOADING = "正在查询支付结果…";
    public static final String TEXT_PAID = "支付成功";

    private final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        text = new TextView(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        setCancelable(false);
    }

    public void showLoading() {
        text.setText(TEXT_LOADING);
        show();
    }

    public void markPaid() {
        text.setText(TEXT_PAID);
        if (!isShowing()) {
            show();
        }
    }

    public CharSequence getText() {
        return text.getText();
    }
}
