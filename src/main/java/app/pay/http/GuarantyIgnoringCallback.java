/*
 * Guaranty-info result callback whose onSuccess discards the model. owner is stored but never read
 * here.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.GuarantyInfoModel;

/**
 * 担保信息忽略回调
 */
public class GuarantyIgnoringCallback implements IUniversalPayHttp.ResultCallback<GuarantyInfoModel> {

    public final PayHttpService owner;

    public GuarantyIgnoringCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    /**
     * Empty body, so a successful response has no effect through this callback.
     */
    @Override
    public void onSuccess(GuarantyInfoModel guarantyInfoModel) {

    }
}
