/*
 * Callback for the sign-record upload whose success and failure handlers are both empty, so
 * responses are dropped.
 */
package cysaro.agreement;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import app.face.base.http.BizCallback;

public final class AgreementResultCallback extends BizCallback<BaseInnerResult> {

    @Override
    public void onSuccess(BaseInnerResult success) {

    }

    @Override
    public void onFailure(int errNo, String errorMsg) {

    }
}
