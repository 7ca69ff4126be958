/*
 * Click handler that builds a fee-question dialog from the bill unit's context, fills it with the
 * stored title and content, and shows it.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayBillUnit;

public class BillDoubtOpenListener implements View.OnClickListener {
    public final UniversalPayBillUnit unit;
    public final String title;
    public final String content;

    public BillDoubtOpenListener(UniversalPayBillUnit unit, String title, String content) {
        this.unit = unit;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made on every click, so nothing set on an earlier one carries over.
        BillDoubtDialog dialog = new BillDoubtDialog(unit.getContext());
        dialog.setContent(title, content);
        dialog.show();
    }
}
