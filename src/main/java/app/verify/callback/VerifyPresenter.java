/*
 * Drives the verify dialog. It holds the view, the VerifyApi model from VerifyManager, and the
 * param and listener stored by startVerify, which must run before any call that reads param.
 * setLoading queries channels, onStepChanged and onFailure run identity checks, and onStepFinished
 * dispatches on the chosen channel id to a bind, a mini program launch, an add-card flow or a
 * cancel. Each request gets a callback object that reaches back through the static getView,
 * getListener and setEnabled accessors.
 */
package app.verify.callback;

import com.didi.payment.auth.R;
import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;

import app.core.payment.auth.api.VerifyManager;
import app.pay.open.api.VerifyApi;
import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;
import app.verify.util.AnalyticsConstants;
import app.pay.verify.view.VerifyContract;
import base.util.CommonParamsUtil;
import lib.core.payment.base.dialog.ConfirmDialog;
import creditcard.api.CreditCardFactory;
import app.core.payment.thirdparty.api.PayApiFactory;
import pay.api.PayService;

public class VerifyPresenter implements VerifyContract.VerifyPresenter {

    public VerifyContract.VerifyView view;
    public VerifyApi model;
    public VerifyCallback listener;
    /**
     * Cleared by launchMiniProgram and set back by AlipayResultCallback; isVerifying returns it.
     */
    public boolean enabled = true;
    public VerifyParam param;

    public VerifyPresenter(VerifyContract.VerifyView view) {
        this.view = view;
        this.model = VerifyManager.getVerifyApi(view.getContext());
    }

    /**
     * The static accessors let the callback classes in this package reach the view, the listener
     * and the enabled flag.
     */
    public static VerifyContract.VerifyView getView(VerifyPresenter presenter) {
        return presenter.view;
    }

    public static VerifyCallback getListener(VerifyPresenter presenter) {
        return presenter.listener;
    }

    public static boolean setEnabled(VerifyPresenter presenter, boolean enabled) {
        presenter.enabled = enabled;
        return enabled;
    }

    @Override
    public void setLoading(int id, boolean loading) {
        // Shows auth_loading while queryChannels runs; VerifyQueryCallback handles the reply.
        view.showMessage(view.getContext().getString(R.string.auth_loading));
        model.queryChannels(channelName(param.projectName), param.productLine, param.isSupportCash, param.estimatePrice, new VerifyQueryCallback(VerifyPresenter.this));
    }

    @Override
    public void onStepChanged(int id) {
        view.showMessage(view.getContext().getString(R.string.auth_verify_querying));
        // The same id names the channel to query and becomes the requestCode that
        // IdentityQueryCallback reports.
        model.verifyChannelIdentity(id, param.productLine, new IdentityQueryCallback(VerifyPresenter.this, id));
    }

    @Override
    public void onFailure(int channelId, int scene, String payload) {
        view.showMessage(view.getContext().getString(R.string.auth_verify_querying));
        // channelId also serves as the requestCode of IdentityCheckCallback, and payload is both
        // sent and given back to the listener on success.
        model.verifyIdentity(channelId, param.productLine, scene, payload, new IdentityCheckCallback(VerifyPresenter.this, channelId, payload));
    }

    @Override
    public boolean isVerifying() {
        return enabled;
    }

    @Override
    public void onStepFinished(int channelId) {
        // 150 and 192 share the add-card path; any unlisted id does nothing.
        switch (channelId) {
            case 128:
                jumpToWeChatAuth();
                break;
            case 127:
                launchMiniProgram(appId(param.projectName));
                break;
            case 150:
            case 192:
                startAddCard(channelId);
                break;
            case 153:
                closeWithCancel();
                break;
            default:
                break;

        }
    }

    private void jumpToWeChatAuth() {
        view.showMessage(view.getContext().getString(R.string.auth_verify_jumping));
        model.bindChannel(128, new BindUrlCallback(this));
    }

    /**
     * 小程序认证
     */
    private void launchMiniProgram(String appId) {
        // Cleared before anything else; AlipayResultCallback sets it back once a result arrives.
        enabled = false;
        PayService wxpayApi = PayApiFactory.getWechatApi(view.getContext());
        // registerApp runs before isInstalled and setCallback, with the app id that appId picks
        // for the project.
        wxpayApi.registerApp(appId);
        if (!wxpayApi.isInstalled()) {
            ConfirmDialog.show(view.getFragment(), view.getContext().getString(R.string.auth_wechat_not_installed));
            return;
        }
        wxpayApi.setCallback(new AlipayResultCallback(VerifyPresenter.this));
        String token = CommonParamsUtil.getParam(view.getContext(), "token");
        int productLineId = param.productLine;
        // productLine fills both query values, so productLine 3 ends the path with
        // product_line=3&unifiedProductId=3; a null token is written as the text null by %s.
        String path = String.format("pages/wallet/checkPay?token=%s&product_line=%d&unifiedProductId=%d", token, productLineId, productLineId);
        wxpayApi.launchMiniProgram("YOUR_MINI_PROGRAM_ID_1", 0, path);
    }

    private void closeWithCancel() {
        if (listener != null) {
            // The cancel path reports through onSuccess, not onFailure, and then closes.
            listener.onSuccess(153, "");
        }
        view.close();
    }

    private void startAddCard(int channelId) {
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        // Concatenation turns the int productLine into a string; the local param shadows the
        // field, hence this.param.
        param.productLine = this.param.productLine + "";
        param.channelId = channelId;
        CreditCardFactory.createAddCardCallback().addCard(view.getFragment(), param, channelId);
    }

    /**
     * Returns null for any project not listed, LOVEOLD among them, and that null goes on to
     * queryChannels; a null source throws NullPointerException from the switch.
     */
    private String channelName(ProjectName source) {
        String channelName = null;
        switch (source) {
            case DIDI:
                channelName = AnalyticsConstants.SourceName.mainSource;
                break;
            case SODA:
                channelName = AnalyticsConstants.SourceName.sodaSource;
                break;
            case DIENTERPRISE:
                channelName = "acmebiz";
                break;
            case BLORD:
                channelName = AnalyticsConstants.SourceName.blordSource;
                break;
            default:
                break;
        }
        return channelName;
    }

    /**
     * Every project gets an id; unlisted values fall to the default branch that the first case
     * shares.
     */
    private String appId(ProjectName source) {
        String appId;
        switch (source) {
            case SODA:
                appId = "YOUR_WECHAT_APP_ID_2";
                break;
            case DIENTERPRISE:
                appId = "YOUR_WECHAT_APP_ID_4";
                break;
            case BLORD:
                appId = "YOUR_WECHAT_APP_ID_3";
                break;
            case LOVEOLD:
                appId = "YOUR_WECHAT_APP_ID_5";
                break;
            case DIDI:
            default:
                appId = "YOUR_WECHAT_APP_ID_1";
                break;
        }
        return appId;
    }

    @Override
    public void startVerify(VerifyParam param, VerifyCallback listener) {
        this.param = param;
        this.listener = listener;
    }

    /**
     * 跳转微信小程序
     */
    @Deprecated
    private void openWeChatMiniProgram() {
        //绑定到微信
        PayService wxpayApi = PayApiFactory.getWechatApi(view.getContext());
        // Uses a fixed app id rather than appId(param.projectName), and opens through
        // openMiniProgram with no result callback set.
        wxpayApi.registerApp("YOUR_WECHAT_APP_ID_1");
        if (!wxpayApi.isInstalled()) {
            //微信没安装，提示用户
            ConfirmDialog.show(view.getFragment(), view.getContext().getString(R.string.auth_wechat_not_installed));
            return;
        }
        wxpayApi.openMiniProgram("YOUR_MINI_PROGRAM_ID_2", 0, "acme");
    }

}
