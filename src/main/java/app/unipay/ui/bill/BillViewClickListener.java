/*
 * Click handler on the bill view that asks its expand listener to switch to the expanded state. If
 * no listener is set, the click does nothing.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayBillView;

public class BillViewClickListener implements View.OnClickListener {
    public final UniversalPayBillView billView;

    public BillViewClickListener(UniversalPayBillView view) {
        billView = view;
    }

    @Override
    public void onClick(View v) {
        if (UniversalPayBillView.getExpandListener(billView) != null) {
            UniversalPayBillView.getExpandListener(billView).setExpanded(true);
        }
    }
}
