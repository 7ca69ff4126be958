/*
 * Forwards the adapter's selection callback to the fragment's PayMethodListener, calling
 * onMethodSelected with the chosen method and then onSelectionConfirmed, in that order. A tap is
 * ignored when the activity is missing or finishing, or when no listener is set.
 */
package app.valdavel.listener;

import com.garmetro.finance.dcep.fragment.DcepPayMethodFragment;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

import app.valdavel.adapter.PayMethodAdapter;

public class PayMethodSelectionListener implements PayMethodAdapter.PayMethodSelectedListener {
    public final DcepPayMethodFragment fragment;

    public PayMethodSelectionListener(DcepPayMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayMethodSelected(DcepOrderInfo.PayMethod method) {
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        if (fragment.listener == null) {
            return;
        }
        fragment.listener.onMethodSelected(method);
        fragment.listener.onSelectionConfirmed();
    }
}
