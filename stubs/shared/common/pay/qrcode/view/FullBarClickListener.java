package shared.common.pay.qrcode.view;

import android.app.Activity;
import android.view.View;

/**
 * Part of the wallet's payment-code module (outside code, written from its caller): a tap on the
 * full-screen barcode closes it.
 */
public class FullBarClickListener implements View.OnClickListener {

    private final Activity activity;

    public FullBarClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
