/*
 * Runs a payment flow as a process-wide singleton. The entry methods pay and payWithGuide store
 * the activity, the callback and the params in state inherited from HebeSession, then branch on
 * the createGuideFlag parsed from the bizInfo JSON. Later steps read that stored state, so an
 * entry call must come first. These steps are reached from web pages, the password SDK and
 * callback objects, often through the public static bridges. When contract info is present,
 * signing through startContract runs before the pay info activity opens. A flow ends by reporting
 * to payCallBack or hebeCallBack and then calling reset.
 */
package app.normerix.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayNewParams;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;

import login.api.LoginManager;
import app.sdk.fusion.util.HostUtils;

import app.normerix.pay2.HebePayClient;
import app.util7.HebeLogger;
import app.util7.HebeNavigator;
import app.util7.UrlBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HebePay extends HebeSession {
    /**
     * getInstance always returns this one instance, created when the holder class is first
     * initialised; the public constructor can still build separate ones.
     */
    private static class InstanceHolder {
        public static final HebePay INSTANCE = new HebePay();

        public static HebePay get() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static HebePay getInstance() {
        return InstanceHolder.get();
    }

    public HebePay() {
        // The inherited gson parses the bizInfo and contractInfo JSON and serialises the auth
        // result map in sendAuthResult.
        gson = new Gson();
    }

    /**
     * Plain entry: results go to payCallBack. An unusable activity, null params or null callback
     * return before any state is stored and fire no callback. A bizInfo that Gson parses to null
     * returns after the state is stored, also with no callback.
     */
    public void pay(Activity activity, HebePayParams params, IHebeCallBack.PayCallBack callBack) {
        if (!UrlBuilder.checkActivity(activity) || params == null || callBack == null) {
            return;
        }
        // Only a weak reference is kept, so the singleton does not hold the activity in memory;
        // getActivity may therefore return null later.
        activityRef = new WeakReference<>(activity);

        HebeLogger.logDebug("orderId = %1s, bizInfo = %2s, contractInfo = %3s"
                , params.getOrderId(), params.getBizInfo(), params.getContractInfo());

        this.payCallBack = callBack;
        this.payParams = params;
        // This is a global static flag, so the most recent entry call wins: pay sets it to true
        // and payWithGuide sets it to false.
        HebeConstants.isTrackingEnabled = true;
        HebePayParams.BizInfo bizInfo = gson.fromJson(params.getBizInfo(), HebePayParams.BizInfo.class);
        if (bizInfo == null) {
            return;
        }
        // TextUtils.equals accepts null, so a missing flag falls to createGuide. For example, "1"
        // opens the web guide and "0" opens the password pay info page.
        if (TextUtils.equals("1", bizInfo.createGuideFlag)) {
            openGuideWeb(activity);
        } else {
            createGuide(activity);
        }
    }

    private void createGuide(Activity activity) {
        Intent intent = new Intent(activity, HebePayInfoActivity.class);
        intent.putExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.PAY_TYPE_PASSWORD);
        activity.startActivity(intent);
    }

    /**
     * In a debug host the URL uses the local http host on port 9118, otherwise the https host;
     * both add hebe_from=hebepaysdk&hebe_goto=entry, pass through UrlBuilder.build and send
     * results to PasswordCallback.
     */
    private void openGuideWeb(Activity activity) {
        boolean isDebug = HostUtils.isDebug(activity);

        if (isDebug) {
            String urlHost = "http://pay-web.example:9118" + "/hebe";
            String url = urlHost.concat("?hebe_from=hebepaysdk&hebe_goto=entry");
            url = UrlBuilder.build(url);
            HebeNavigator.startFaceVerify(activity, url, new PasswordCallback(this));
        } else {
            String urlHost = "https://pay-web.example" + "/hebe";
            String url = urlHost.concat("?hebe_from=hebepaysdk&hebe_goto=entry");
            url = UrlBuilder.build(url);
            HebeNavigator.startFaceVerify(activity, url, new PasswordCallback(this));
        }
    }

    /**
     * Guided-flow counterpart of createGuide, called by payWithGuide; it opens the user info page
     * through HebeNavigator.
     */
    private void createGuide(Activity activity, HebePayParams.BizInfo bizInfo) {
        HebeNavigator.openUserInfoPage(activity, false);
    }

    /**
     * APIs are initialised with the current activity before the password-set check runs, and the
     * check's answer goes to UnifyResponseCallback, which holds this session.
     */
    private void startGuideFlow() {
        HebePayClient.getInstance().initApis(getActivity());
        HebePayClient.getInstance().checkPasswordSet(new UnifyResponseCallback(this));
    }

    /**
     * A null or empty sessionId means the pay flow is cancelled: onCancel fires and the session
     * resets. Otherwise bizId is stored first, and incomplete state returns with no callback,
     * unlike startSignFlow, which cancels.
     */
    public void onSessionResult(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            IHebeCallBack.PayCallBack callBack = this.payCallBack;
            if (callBack == null) {
                return;
            }
            callBack.onCancel();
            reset();
            return;
        }
        this.bizId = sessionId;
        if (this.getActivity() == null || this.payParams == null || this.payCallBack == null) {
            return;
        }
        Activity activity = this.getActivity();

        // Without contract info there is nothing to sign, so the face-type pay info page opens at
        // once.
        if (TextUtils.isEmpty(payParams.getContractInfo())) {
            Intent intent = new Intent(activity, HebePayInfoActivity.class);
            intent.putExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.PAY_TYPE_FACE);
            activity.startActivity(intent);
            return;
        }

        HebePayParams.ContractInfo contractInfo = gson.fromJson(payParams.getContractInfo(), HebePayParams.ContractInfo.class);
        // The arguments are the token, the parsed contractId and notifyUrl, and "1", the same
        // values startSignFlow builds.
        ContractInfo.ContractParams contractParams = new ContractInfo.ContractParams(payParams.getToken(), contractInfo.contractId,
                contractInfo.notifyUrl, "1");

        final Activity finalActivity = activity;

        // onSign and onSignWithUrl both clear the sign state and open the face pay info page.
        // onCancel only clears the sign state and fires no pay callback, so the session stays set.
        HebePay.getInstance().startContract(activity, contractParams.toContractInfo(), new IHebeCallBack.SignCallBack(){
            @Override
            public void onSign() {
                resetSignState();
                Intent intent = new Intent(finalActivity, HebePayInfoActivity.class);
                intent.putExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.PAY_TYPE_FACE);
                finalActivity.startActivity(intent);
            }

            @Override
            public void onCancel() {
                resetSignState();
            }

            @Override
            public void onSignWithUrl(String state) {
                resetSignState();
                Intent intent = new Intent(finalActivity, HebePayInfoActivity.class);
                intent.putExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.PAY_TYPE_FACE);
                finalActivity.startActivity(intent);
            }
        });
    }

    /**
     * 有合约信息时先签约，之后打开付款信息页；状态不全时取消支付
     */
    private void startSignFlow(String sessionId) {
        this.bizId = sessionId;
        if (this.getActivity() != null && this.payParams != null && this.payCallBack != null) {
            Activity activity = this.getActivity();

            // Same branching as onSessionResult, except that after signing the page opens through
            // openPayInfoFor, which re-checks the activity and cancels the pay if the activity is
            // unusable.
            if (TextUtils.isEmpty(payParams.getContractInfo())) {
                Intent intent = new Intent(activity, HebePayInfoActivity.class);
                intent.putExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.PAY_TYPE_FACE);
                activity.startActivity(intent);
            } else {
                HebePayParams.ContractInfo contractInfo = gson.fromJson(payParams.getContractInfo(), HebePayParams.ContractInfo.class);
                ContractInfo.ContractParams contractParams = new ContractInfo.ContractParams(payParams.getToken(), contractInfo.contractId,
                        contractInfo.notifyUrl, "1");

                HebePay.getInstance().startContract(activity, contractParams.toContractInfo(), new IHebeCallBack.SignCallBack(){
                    @Override
                    public void onSign() {
                        resetSignState();
                        openPayInfoFor(HebePay.this, activity);
                    }

                    @Override
                    public void onCancel() {
                        resetSignState();
                    }

                    @Override
                    public void onSignWithUrl(String state) {
                        resetSignState();
                        openPayInfoFor(HebePay.this, activity);
                    }
                });
            }
            return;
        }
        cancelPay();
    }

    /**
     * Static bridges like this let callers outside the class reach the private flow steps of a
     * given session.
     */
    public static void startSignFlowFor(HebePay self, String sessionId) {
        self.startSignFlow(sessionId);
    }

    /**
     * Guided entry: results go to hebeCallBack. Invalid input with a callback reports onCancel to
     * that callback; otherwise it, or an unparsable bizInfo, ends the flow through finishPay, which
     * reports onCancel.
     */
    public void payWithGuide(Activity activity, HebePayNewParams params, IHebeCallBack.HebeCallBack callBack) {
        if (!UrlBuilder.checkActivity(activity) || params == null || callBack == null) {
            if (callBack != null) {
                callBack.onCancel();
                return;
            }
            finishPay();
            return;
        }
        activityRef = new WeakReference<>(activity);

        HebeLogger.logDebug("orderId = %1s, bizInfo = %2s, guidePayAndSign = %3s"
                , params.getOrderId(), params.getBizInfo(), params.getGuidePayAndSign());

        this.hebeCallBack = callBack;
        this.payParams = params;
        // Tracking is switched off for the guided flow and stays off until pay runs again.
        HebeConstants.isTrackingEnabled = false;
        HebePayParams.BizInfo bizInfo = gson.fromJson(params.getBizInfo(), HebePayParams.BizInfo.class);
        if (bizInfo == null) {
            finishPay();
            return;
        }
        // "1" opens the user info page; any other value, null included, first checks whether a
        // password is set.
        if (TextUtils.equals("1", bizInfo.createGuideFlag)) {
            createGuide(activity, bizInfo);
        } else {
            startGuideFlow();
        }
    }

    /**
     * Returns with nothing reported if no hebeCallBack is stored or the activity is unusable. The
     * cast below expects the HebePayNewParams stored by payWithGuide; a plain HebePayParams from
     * pay would fail it.
     */
    public void startFaceAuth(String sessionId) {
        if (hebeCallBack == null || !UrlBuilder.checkActivity(getActivity())) {
            return;
        }
        bizId = sessionId;
        Activity activity = this.getActivity();

        // When guidePayAndSign is 1, the face result comes from signing: only onSignWithUrl reports
        // true. Otherwise false is reported at once.
        if (((HebePayNewParams) payParams).getGuidePayAndSign() == 1) {
            // Here the contract id and the notify URL are empty strings, and "5" replaces the "1"
            // used by the sign flows.
            ContractInfo.ContractParams contractParams = new ContractInfo.ContractParams(payParams.getToken(), "", "", "5");

            getInstance().startContract(activity, contractParams.toContractInfo(), new IHebeCallBack.SignCallBack() {
                @Override
                public void onSign() {
                    resetSignState();
                    // bizId is read from the field when the callback fires, not taken from the
                    // sessionId argument.
                    notifyAuthResult(HebePay.this, false, IHebeCallBack.AuthType.FACE, bizId);
                }

                @Override
                public void onCancel() {
                    resetSignState();
                    notifyAuthResult(HebePay.this, false, IHebeCallBack.AuthType.FACE, bizId);
                }

                @Override
                public void onSignWithUrl(String s) {
                    resetSignState();
                    notifyAuthResult(HebePay.this, true, IHebeCallBack.AuthType.FACE, bizId);
                }
            });
        } else {
            sendAuthResult(false, IHebeCallBack.AuthType.FACE, sessionId);
            HebeLogger.logDebug("authType = FACE, sessionId = %1s", sessionId);
        }
    }

    /**
     * Returns without reset if no hebeCallBack is set. For example, (false, FACE, "s1") sends
     * onResult(false, "{\"auth_type\":\"FACE\"}", "s1"); true adds four more entries, including
     * the logged-in uid.
     */
    private void sendAuthResult(boolean isYunBaoOpen, IHebeCallBack.AuthType authType, String sessionId) {
        if (hebeCallBack == null) {
            return;
        }
        HashMap<String, String> bizInfoMap = new HashMap<>();
        bizInfoMap.put("auth_type", authType.name());
        if (isYunBaoOpen) {
            bizInfoMap.put("stage", "CHUXING_AUTOPAY_DDYF");
            bizInfoMap.put("productId", "2020");
            bizInfoMap.put("uid", LoginManager.getInstance().getUid());
            bizInfoMap.put("fundsChannelId", "8001");
        }
        hebeCallBack.onResult(isYunBaoOpen, gson.toJson(bizInfoMap), sessionId);
        // reset runs after onResult, so the callback still sees the session state while handling
        // the result.
        reset();
    }

    /**
     * payParams must already be set by an entry call; face results go to HebeFaceCallBackImpl for
     * this session.
     */
    public void queryBizInfo(Activity activity, boolean useOldNavi) {
        HebeNavigator.startActualPayPage(activity, useOldNavi, payParams.getBizInfo(), new HebeFaceCallBackImpl(this));
    }

    /**
     * Builds the same hosts as openGuideWeb but with hebe_goto=face, and sends results to
     * CreditFaceCallback instead.
     */
    public void openFacePage(Activity activity) {
        boolean isDebug = HostUtils.isDebug(activity);

        if (isDebug) {
            String urlHost = "http://pay-web.example:9118" + "/hebe";
            String url = urlHost.concat("?hebe_from=hebepaysdk&hebe_goto=face");
            url = UrlBuilder.build(url);
            HebeNavigator.startFaceVerify(activity, url, new CreditFaceCallback(this));
        } else {
            String urlHost = "https://pay-web.example" + "/hebe";
            String url = urlHost.concat("?hebe_from=hebepaysdk&hebe_goto=face");
            url = UrlBuilder.build(url);
            HebeNavigator.startFaceVerify(activity, url, new CreditFaceCallback(this));
        }
    }

    public static void startPasswordVerify(HebePay that) {
        that.verifyPassword();
    }

    /**
     * Returns quietly if the activity is unusable. The password page gets the stored token and the
     * ext info, and the cast again needs params from payWithGuide.
     */
    private void verifyPassword() {
        if(!UrlBuilder.checkActivity(getActivity())) {
            return;
        }
        DDPSDKVerifyPwdPageParams pwdPageParams = new DDPSDKVerifyPwdPageParams();
        pwdPageParams.extInfo = UrlBuilder.getExtInfo();
        pwdPageParams.pwdPageStyle = 2;
        pwdPageParams.token = payParams.getToken();
        pwdPageParams.isOnline = true;
        pwdPageParams.usageScene = 0;

        HebePayNewParams params = (HebePayNewParams) this.payParams;
        DDPSDKAgreementParams agreementParams = new DDPSDKAgreementParams();
        // Only when guidePayAndSign is 1 is the agreement filled from the protocol fields;
        // otherwise needOpenAgreement is "0" and the other agreement fields stay unset.
        if (params.getGuidePayAndSign() == 1) {
            agreementParams.needOpenAgreement = "1";
            agreementParams.title = params.getProtocolTitle();
            agreementParams.describe = params.getProtocolPrefix();
            agreementParams.agreementName = params.getProtocolName();
            boolean isDebugHost = HostUtils.isDebug(getActivity());
            if (isDebugHost) {
                // Appending with "&" expects the protocol URL to already carry a query string.
                agreementParams.agreementInfoUrl = params.getProtocolUrl().concat("&debug=1");
            } else {
                agreementParams.agreementInfoUrl = params.getProtocolUrl();
            }
            // Only 1 pre-selects the agreement; any other value gives 0.
            if (params.getSelectedNopass() == 1) {
                agreementParams.agreementSelected = 1;
            } else {
                agreementParams.agreementSelected = 0;
            }
        } else {
            agreementParams.needOpenAgreement = "0";
        }
        pwdPageParams.agreementParams = agreementParams;
        // The password SDK's outcome goes to DidiPayCompletionCallback, which holds this session.
        DidipayPageSDK.verifyPwdNativeWithParams(getActivity(), pwdPageParams, new DidiPayCompletionCallback(this));
    }


    /**
     * 打开付款信息Activity
     */
    public static void openPayInfoFor(HebePay self, Activity activity) {
        self.openPayInfo(activity);
    }

    /**
     * An unusable activity ends the pay flow through cancelPay instead of opening the page.
     */
    private void openPayInfo(Activity activity) {

        if(!UrlBuilder.checkActivity(activity)) {
            cancelPay();
            return;
        }
        Intent intent = new Intent(activity, HebePayInfoActivity.class);
        intent.putExtra(HebeConstants.KEY_PAY_TYPE, HebeConstants.PAY_TYPE_FACE);
        activity.startActivity(intent);
    }


    public static void cancelPayStatic(HebePay that) {
        that.cancelPay();
    }

    /**
     * Only the payCallBack flow is cancelled here; when it is null nothing happens and reset is
     * skipped. The guided flow ends through finishPay.
     */
    private void cancelPay() {
        if(payCallBack == null) {
            return;
        }
        payCallBack.onCancel();

        reset();
    }

    /**
     * The anonymous sign callbacks in startFaceAuth use this bridge to reach the private
     * sendAuthResult.
     */
    public static void notifyAuthResult(HebePay self, boolean isYunbao, IHebeCallBack.AuthType authType, String sessionId) {
        self.sendAuthResult(isYunbao, authType, sessionId);
    }

    /**
     * Uses the same hosts with hebe_from=wallet; the caller's callback is wrapped with this
     * session in FreePwdCallbackAdapter. No activity or null check runs here.
     */
    public void openFreePwd(Activity activity, IHebeCallBack.FreePwdCallBack freePwdCallBack) {
        boolean isDebugHost = HostUtils.isDebug(activity);
        if (isDebugHost) {
            String urlHost = "http://pay-web.example:9118" + "/hebe";
            String url = urlHost.concat("?hebe_from=wallet");
            url = UrlBuilder.build(url);
            HebeNavigator.startFreePasswordSetup(activity, url, new FreePwdCallbackAdapter(this, freePwdCallBack));
        } else {
            String urlHost = "https://pay-web.example" + "/hebe";
            String url = urlHost.concat("?hebe_from=wallet");
            url = UrlBuilder.build(url);
            HebeNavigator.startFreePasswordSetup(activity, url, new FreePwdCallbackAdapter(this, freePwdCallBack));
        }
    }

    /**
     * No arguments (or a null array) means onCancel; otherwise only results[0] goes to onResult as
     * a failure's message and later strings are ignored.
     */
    public void finishPay(String... results) {
        // Without a hebeCallBack this returns at once, and reset does not run.
        if (hebeCallBack == null) {
            return;
        }
        if (results == null || results.length == 0) {
            hebeCallBack.onCancel();
        } else {
            // The bizInfo argument is an empty string here, so a failure carries no JSON;
            // finishPay("e1") sends onResult(false, "", "e1").
            hebeCallBack.onResult(false, "", results[0]);
        }
        reset();
    }

    /**
     * Does the same steps as cancelPay, as a public method.
     */
    public void abort() {
        if(payCallBack == null) {
            return;
        }
        payCallBack.onCancel();

        reset();
    }
}
