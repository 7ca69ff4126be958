/*
 * Turns the OCR verification reply into calls on the sign presenter's view. Loading is hidden
 * first on every path. An errNo of zero then reports success, and anything else reports failure,
 * including a null body or a transport failure.
 */
package app.card.net;

import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * Callback of the OCR verification request.
 */
public class OcrVerifyCallback implements RpcService.RpcCallback<OCRVerifyInfo> {
    private final SignPresenter presenter;

    public OcrVerifyCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(OCRVerifyInfo data) {
        presenter.getView().hideLoading();
        // A null body is reported as a failure with no result object, which is the same call
        // onFailure makes.
        if (data == null) {
            presenter.getView().onOcrVerifyFailed(null);
            return;
        }
        switch (data.errNo) {
            case 0:
                presenter.getView().onOcrVerifySuccess();
                break;
            case 10408:
                presenter.getView().onOcrVerifyFailed(data);
                break;
            default:
                presenter.getView().onOcrVerifyFailed(data);
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.getView().hideLoading();
        presenter.getView().onOcrVerifyFailed(null);
    }
}
