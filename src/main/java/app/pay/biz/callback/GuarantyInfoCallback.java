/*
 * Handles the result of the manager's guaranty info request. Both outcomes reset the manager's
 * state to normal and clear its pay info cache. Success stores the new guaranty info and its
 * selected channel before the manager checks it; failure clears the guaranty cache and reports the
 * outcome.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.sdk.method.internal.PayServiceCallback;
import com.didi.universal.pay.sdk.method.model.GuarantyChannelList;
import com.didi.universal.pay.sdk.method.model.GuarantyInfoModel;
import com.didi.universal.pay.sdk.util.LogUtil;

public class GuarantyInfoCallback implements PayServiceCallback<GuarantyInfoModel> {

    public final UniversalPayBizManager manager;

    public GuarantyInfoCallback(UniversalPayBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(GuarantyInfoModel result) {
        LogUtil.d(UniversalPayBizManager.TAG, "getGuarantyInfo onSuccess");
        manager.setStateToNormal();
        manager.mPayInfoCache = null;
        manager.mGuarantyInfoCache = result;
        // channel_list must be non-null. If several channels have selected set to 1, the last one
        // wins; if none does, mChooseChannelID keeps its earlier value.
        for (GuarantyChannelList cl : manager.mGuarantyInfoCache.channel_list) {
            if (cl.selected == 1) {
                manager.mChooseChannelID = cl.channel_id;
            }
        }
        manager.checkGuarantyInfo(result);
    }

    @Override
    public void onFail(com.didi.universal.pay.sdk.net.model.Error error) {
        LogUtil.d(UniversalPayBizManager.TAG, "getGuarantyInfo onFail");
        manager.setStateToNormal();
        manager.mGuarantyInfoCache = null;
        manager.mPayInfoCache = null;
        if (error.code == 80202) {  // 错误码 80202 按支付成功处理
            manager.paySuccess();
        } else {
            // Any other code is reported as a failure tagged with the guaranty info action.
            manager.payFail(IUniversalPayBizManager.Action.GET_GUARANTY_INFO, error);
        }
    }
}
