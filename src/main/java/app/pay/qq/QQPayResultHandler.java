/*
 * Routes a pay SDK result into QQPayMethod. Code 0 is success, -1 is failure, and any other code
 * is an error. Each branch notifies its callback only when the matching check accessor is
 * non-null, then delivers a ThirdPayResult in every case.
 */
package app.pay.qq;

import com.didi.pay.thirdparty.callback.QQPayCallback;
import com.didi.universal.pay.sdk.method.qq.QQPayMethod;
import pay.qq.impl.QQPayResult;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

/**
 * QQ支付结果处理
 */
public class QQPayResultHandler implements QQPayCallback {

    public final QQPayMethod payMethod;

    public QQPayResultHandler(QQPayMethod payMethod) {
        this.payMethod = payMethod;
    }

    @Override
    public void onResult(QQPayResult result) {
        if (result.code == 0) {
            if (QQPayMethod.getCallBack(payMethod) != null) {
                QQPayMethod.getSuccessCallBack(payMethod).onComplete();
            }
            // Delivery happens even when no success callback is set.
            QQPayMethod.deliverResult(payMethod, ThirdPayResult.PAY_SUCCESS);
        } else if (result.code == -1) {
            if (QQPayMethod.getFailCheckCallBack(payMethod) != null) {
                // Failure is reported as reason 1 with the SDK's message.
                QQPayMethod.getFailCallBack(payMethod).onError(1, result.message);
            }
            QQPayMethod.deliverFailResult(payMethod, ThirdPayResult.PAY_FAIL);
        } else {
            if (QQPayMethod.getErrorCheckCallBack(payMethod) != null) {
                // Any other code, e.g. -3, is reported as reason 5. It still delivers PAY_FAIL,
                // but through deliverErrorResult rather than deliverFailResult.
                QQPayMethod.getErrorCallBack(payMethod).onError(5, result.message);
            }
            QQPayMethod.deliverErrorResult(payMethod, ThirdPayResult.PAY_FAIL);
        }
    }
}
