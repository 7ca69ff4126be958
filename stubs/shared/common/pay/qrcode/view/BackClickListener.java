package shared.common.pay.qrcode.view;

import android.view.View;

import com.didi.didipay.qrcode.view.DidipayQrPayView;

/**
 * Part of the wallet's payment-code module (outside code, written from its caller): the payment code's back button tells the page's presenter.
 */
public class BackClickListener implements View.OnClickListener {

    private final DidipayQrPayView view;

    public BackClickListener(DidipayQrPayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (DidipayQrPayView.getPayCallBack(view) != null) {
            DidipayQrPayView.getPayCallBack(view).onBackClick();
        }
    }
}
