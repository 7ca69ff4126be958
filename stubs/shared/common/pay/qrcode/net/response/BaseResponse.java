package shared.common.pay.qrcode.net.response;

/**
 * Part of the wallet's payment-code module (outside code, written from its subclasses
 * DidipayQrBaseResponse1/2): an answer of the code server, success and its error.
 */
public abstract class BaseResponse {

    public abstract boolean isSuccess();

    public abstract int getErrorCode();

    public abstract String getErrorMsg();
}
