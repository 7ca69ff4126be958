/*
 * Click listener that just closes the given CheckTipDialogFragment, for dialog buttons that need
 * no other action.
 */
package creditcard.form;

import android.view.View;

import com.didi.payment.creditcard.china.view.widget.CheckTipDialogFragment;

/**
 * <p>
 * Dialog默认的按钮点击处理，点击后直接关闭弹窗
 */
public class DismissClickListener implements View.OnClickListener {

    public final CheckTipDialogFragment dialog;

    public DismissClickListener(CheckTipDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
