/*
 * Handles a tap on a payment-method row. It marks the tapped method as default, moves the
 * adapter's selection to it, redraws the rows when the selection changed, and then reports the
 * method. Nothing happens unless the adapter has a listener.
 */
package app.valdavel.adapter;

import android.view.View;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

public class PayMethodClickListener implements View.OnClickListener {

    public final PayMethodAdapter adapter;

    public PayMethodClickListener(PayMethodAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (PayMethodAdapter.getListener(adapter) == null) {
            return;
        }

        DcepOrderInfo.PayMethod method = (DcepOrderInfo.PayMethod) v.getTag(R.id.dcep_bank);
        if (method.defaultSelected == 0) {
            method.defaultSelected = 1;
        }

        // Tapping the already selected method skips the redraw but still notifies the listener.
        // When the selection moves, the old method's flag is cleared first, so the two are not
        // marked at once.
        if (PayMethodAdapter.getSelectedMethod(adapter) == null) {
            PayMethodAdapter.setSelectedMethod(adapter, method);
        } else if (PayMethodAdapter.getSelectedMethod(adapter) != method) {
            PayMethodAdapter.getSelectedMethod(adapter).defaultSelected = 0;
            PayMethodAdapter.setSelectedMethod(adapter, method);
            adapter.notifyDataSetChanged();
        }

        PayMethodAdapter.getListener(adapter).onPayMethodSelected(method);
    }
}
