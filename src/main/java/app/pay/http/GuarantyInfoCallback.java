/*
 * Guaranty-info result callback that forwards each non-null model to the owning PayHttpService.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.GuarantyInfoModel;

/**
 * 担保信息回调
 */
public class GuarantyInfoCallback implements IUniversalPayHttp.ResultCallback<GuarantyInfoModel> {

    public final PayHttpService owner;

    public GuarantyInfoCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(GuarantyInfoModel guarantyInfoModel) {
        // Null models are dropped, so handleGuarantyInfo only ever receives a non-null argument
        // from here.
        if (guarantyInfoModel != null) {
            owner.handleGuarantyInfo(guarantyInfoModel);
        }
    }
}
