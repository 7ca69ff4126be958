package cysaro.agreement;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import sdk.face.base.net.BizCallback;

/**
 * Result of the sign-record upload; both outcomes are ignored.
 */
public final class AgreementResultCallback extends BizCallback<BaseInnerResult> {

    @Override
    public void onSuccess(BaseInnerResult success) {

    }

    @Override
    public void onFailure(int errNo, String errorMsg) {

    }
}
