package shared.common.pay.qrcode.view;

import android.view.View;

import com.didi.didipay.qrcode.view.DidipayQrPayView;

/**
 * Part of the wallet's payment-code module (outside code, written from its caller): a tap on the barcode opens it full screen.
 */
public class BarClickListener implements View.OnClickListener {

    private final DidipayQrPayView view;

    public BarClickListener(DidipayQrPayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        DidipayQrPayView.openFullBar(view);
    }
}
