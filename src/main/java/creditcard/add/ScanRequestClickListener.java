/*
 * Debounced click listener that asks the add-card activity to handle scan mode, passing the value
 * 603, when the scan button is tapped.
 */
package creditcard.add;

import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import app.creditcard.util.DebouncedClickListener;

public class ScanRequestClickListener extends DebouncedClickListener {
    public final CreditCardAddActivity activity;

    public ScanRequestClickListener(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        CreditCardAddActivity.handleScanMode(activity, 603);
    }
}
