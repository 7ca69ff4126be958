package shared.common.pay.qrcode.presenter;

/**
 * Part of the wallet's payment-code module (outside code, written from the payment code view's
 * click listeners): what the page's presenter does on the view's back, bank card and trade
 * detail taps.
 */
public interface PayCallBack {

    void onBackClick();

    void onBankCardClick();

    void onTradeClick();
}
