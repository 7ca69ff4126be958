/*
 * Click handler that closes the fee-question dialog it was built with; the dialog's confirm button
 * uses it.
 */
package app.unipay.ui.bill;

import android.view.View;

public class BillDoubtDismissListener implements View.OnClickListener {
    public final BillDoubtDialog dialog;

    public BillDoubtDismissListener(BillDoubtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
