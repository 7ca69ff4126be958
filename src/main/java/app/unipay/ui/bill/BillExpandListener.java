/*
 * Runs when the expand panel closes. It collapses the bill view's expand listener, hides the
 * panel, and then adds bill items back to the bill view.
 */
package app.unipay.ui.bill;

import android.view.View;

import app.pay.model.BillItem;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayBillView;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayExpandView;

public class BillExpandListener implements UniversalPayExpandView.CloseListener {
    public final UniversalPayBillView billView;
    public final UniversalPayExpandView expandView;

    public BillExpandListener(UniversalPayBillView view, UniversalPayExpandView expandView) {
        billView = view;
        this.expandView = expandView;
    }

    @Override
    public void onClose() {
        // The expand listener is optional. When none is set, the collapse step is skipped.
        if (UniversalPayBillView.getExpandListener(billView) != null) {
            UniversalPayBillView.getExpandListener(billView).collapse();
        }
        expandView.setVisibility(View.GONE);

        // Starts at index 3, so only the fourth item onward is re-added. With five items, indices
        // 3 and 4 are added. With three or fewer, the loop does nothing.
        for (int i = 3; i < UniversalPayBillView.getBillItems(billView).size(); i++) {
            UniversalPayBillView.addBillItem(billView, (BillItem) UniversalPayBillView.getBillItems(billView).get(i));
        }
    }
}
