package shared.common.pay.qrcode.view;

import android.view.View;

import com.didi.didipay.qrcode.model.QrCodeInfo;

import shared.common.pay.qrcode.presenter.PayCallBack;
import shared.common.pay.qrcode.view.dialog.DialogListener;
import shared.common.pay.qrcode.view.dialog.SingleButtonListener;

/**
 * Part of the wallet's payment-code module (outside code, written from its implementer
 * DidipayQrPayView): the payment code page as its presenter drives it.
 */
public interface IQrPayView {

    void setPayCallBack(PayCallBack payCallBack);

    View getView();

    void showContent();

    void showLoading();

    void showQrCodeInfo(QrCodeInfo qrCodeInfo);

    void showConfirmDialog(String text, String leftText, String rightText, DialogListener listener);

    void showSingleDialog(String text, String rightText, SingleButtonListener listener);
}
