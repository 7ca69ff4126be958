package shared.common.pay.qrcode.view;

import android.view.View;

import com.didi.didipay.qrcode.view.DidipayQrPayView;

/**
 * Part of the wallet's payment-code module (outside code, written from its caller): a tap on the bank card tells the page's presenter (to change the card).
 */
public class BankCardClickListener implements View.OnClickListener {

    private final DidipayQrPayView view;

    public BankCardClickListener(DidipayQrPayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (DidipayQrPayView.getPayCallBack(view) != null) {
            DidipayQrPayView.getPayCallBack(view).onBankCardClick();
        }
    }
}
