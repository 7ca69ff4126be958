/*
 * Wraps the WeChat OpenSDK IWXAPI as a PayService, and registerApp must run first, because every
 * capability check returns false while api is null. Each request method runs a capability check,
 * builds the matching SDK request from its arguments and passes it to sendReq. A capability check
 * tests installation and compares getWXAppSupportAPI() with a per-feature threshold. Failed
 * preconditions are reported at once through notifyResult with -5; exceptions while building or
 * sending give -9999999, except in payHk, which uses -5 for both. The callback and app id live in
 * the shared WxPayManager, which installs a WxResponseHandler that converts later SDK responses
 * for the same callback.
 */
package pay.wechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.api.PayService;
import pay.api.WXPayCallback;
import app.upgrade.util.Logger;
import pay.util.WxInstallNotifier;

import java.util.HashMap;

public class WxPayClient implements PayService {
    public static final String TAG = "WXPay";

    /**
     * Null until registerApp succeeds and null again after unregisterApp; every check method tests
     * it before touching the SDK.
     */
    public IWXAPI api;
    /**
     * Used to create the api and to raise the not-installed notice; registerApp does nothing while
     * it is null.
     */
    public Context context;

    public WxPayClient(Context context)
    {
        this.context = context;
    }

    /**
     * 微信 APP 支付
     * @param params 支付参数
     */
    @Override
    public void pay(HashMap<String, Object> params) {
        // isPayReady fails on a null api, a missing app or a support level below 570425345; any of
        // these, or null params, reports -5 and sends nothing.
        if (!isPayReady() || params == null) {
            Logger.debug(TAG, "WX pay failure");
            notifyResult(-5);
            return;
        }

        try {
            PayReq request = new PayReq();
            // String.valueOf turns a missing key into the text "null", so absent fields reach the
            // request as that literal rather than as null.
            request.appId = String.valueOf(params.get("appid"));
            request.partnerId = String.valueOf(params.get("partnerid"));
            request.prepayId = String.valueOf(params.get("prepayid"));
            request.nonceStr = String.valueOf(params.get("noncestr"));
            request.timeStamp = String.valueOf(params.get("timestamp"));
            request.packageValue = String.valueOf(params.get("package"));
            request.sign = String.valueOf(params.get("sign"));
            // sendReq's return value is not checked; only a thrown exception reaches the catch and
            // becomes -9999999.
            api.sendReq(request);

            Logger.debug(TAG, "WX pay = " + request.appId);
        } catch (Exception e) {
            Logger.debug(TAG, "WX pay failure");
            notifyResult(-9999999);
        }

    }

    @Override
    public boolean isWxInstalled() {
        // Returns false instead of throwing when registerApp has not run.
        return api == null ? false : api.isWXAppInstalled();
    }

    @Override
    public boolean isPaySupported() {
        if (api == null) {
            return false;
        }

        if (!isWxInstalled()) {
            Logger.debug(TAG, "WX is not installed");
            // Every check that finds the app missing calls notifyNotInstalled, so even a plain
            // capability query can trigger that notice.
            WxInstallNotifier.notifyNotInstalled(context);
            return false;
        }

        // The reported support level must reach the threshold: 570425344 fails and 570425345
        // passes.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 570425345) {
            Logger.debug(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    @Override
    public boolean isPayReady() {
        // Same three checks and threshold as isPaySupported; pay uses this one.
        if (api == null) {
            return false;
        }

        if (!isWxInstalled()) {
            Logger.debug(TAG, "WX is not installed");
            WxInstallNotifier.notifyNotInstalled(context);
            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 570425345) {
            Logger.debug(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    @Override
    public boolean isHkPaySupported() {
        if (api == null) {
            return false;
        }

        if (!isWxInstalled()) {
            Logger.debug(TAG, "WX is not installed");
            WxInstallNotifier.notifyNotInstalled(context);
            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        // HK pay needs the higher level 620824064; a value of 620824063 logs the HK message and
        // returns false.
        if (wxSdkVersion < 620824064) {
            Logger.debug(TAG, "WX HK is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    @Override
    public boolean isSignSupported() {
        if (api == null) {
            return false;
        }

        if (!isWxInstalled()) {
            Logger.debug(TAG, "WX is not installed");
            WxInstallNotifier.notifyNotInstalled(context);
            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        // Signing uses the highest threshold, 620889344.
        if (wxSdkVersion < 620889344) {
            Logger.debug(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    @Override
    public void registerApp(String appId) {

        // TextUtils.isEmpty also covers null, so a null or empty appId returns early and leaves
        // any earlier api in place.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }

        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        // Stores the id in the shared manager, where other code reads it through getAppId.
        WxPayManager.getInstance().setAppId(appId);
        Logger.debug(TAG, "WX registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        if (api != null) {
            Logger.debug(TAG, "WX unregisterApp");
            api.unregisterApp();
            // After this, every check returns false and every request reports -5 until registerApp
            // runs again.
            api = null;
        }
    }

    @Override
    public void payHk(HashMap<String, Object> params) {
        if (!isHkPaySupported() || params == null) {
            Logger.debug(TAG, "WX pay failure");
            notifyResult(-5);
            return;
        }

        try {
            HashMap<String, String> maps = new HashMap<>();
            // The prepay id is sent under the key token, not under prepayid.
            maps.put("token", String.valueOf(params.get("prepayid")));

            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            // businessType must be a decimal integer string; a missing key becomes "null", which
            // parseInt rejects with NumberFormatException, caught below.
            req.businessType = Integer.parseInt(String.valueOf(params.get("businessType")));
            req.queryInfo = maps;
            api.sendReq(req);

            Logger.debug(TAG, "WX HK pay = " + req.queryInfo);
        } catch (Exception e) {
            // Exceptions here report -5, the same code as a failed precondition.
            notifyResult(-5);
        }
    }

    @Override
    public void sign(String signUrl) {
        // Evaluation stops at isPaySupported when the app is missing, so the notice comes from
        // that check; a null or empty URL also reports -5.
        if (!isPaySupported() || !isWxInstalled() || TextUtils.isEmpty(signUrl)) {
            Logger.debug(TAG, "WX sign failure");
            notifyResult(-5);
            return;
        }

        try {
            // Opens signUrl in a WeChat web view.
            OpenWebview.Req request = new OpenWebview.Req();
            request.url = signUrl;
            api.sendReq(request);

            Logger.debug(TAG, "WX sign = " + signUrl);
        } catch (Exception e) {
            Logger.debug(TAG, "WX sign failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void signWithEntrust(String signUrl) {
        if (!isPaySupported() || !isWxInstalled() || TextUtils.isEmpty(signUrl)) {
            Logger.debug(TAG, "WX signNew failure");
            notifyResult(-5);
            return;
        }

        try {
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            // Uses the fixed businessType 12 and passes signUrl as the pre_entrustweb_id query
            // value, not as a URL to open.
            req.businessType = 12;
            HashMap<String, String> maps = new HashMap<>();
            maps.put("pre_entrustweb_id", signUrl);

            req.queryInfo = maps;

            api.sendReq(req);

            Logger.info(TAG, "WX businessType = wxpayScoreEnable signUrl = " + signUrl);
        } catch (Exception e) {
            Logger.info(TAG, "WX sign failure");
            notifyResult(-9999999);
        }

    }

    @Override
    public void verify(String outOrderId, int pay, String callbackUrl) {
        // Reports -5 when unsupported, but sends no request on either path and logs the discard
        // message in both cases.
        if (!isPaySupported() || !isWxInstalled()) {
            Logger.debug(TAG, "WX verify failure");
            notifyResult(-5);
        }
        Logger.debug(TAG, "verify was Already Discard");
    }

    @Override
    public void openBusinessView(String businessType, String query) {
        // Both strings must be non-empty; they are copied unchanged into WXOpenBusinessView.Req.
        if (!isPaySupported() || !isWxInstalled() || TextUtils.isEmpty(businessType)
                || TextUtils.isEmpty(query)) {
            Logger.info(TAG, "WX zffSign failure");
            notifyResult(-5);
            return;
        }

        try {
            WXOpenBusinessView.Req request = new WXOpenBusinessView.Req();
            request.businessType = businessType;
            request.query = query;
            api.sendReq(request);

            Logger.info(TAG, "WX businessType = " + businessType + " query = " + query);
        } catch (Exception e) {
            Logger.info(TAG, "WX sign failure");
            notifyResult(-9999999);
        }

    }

    @Override
    public void launchMiniProgram(String miniAppId, int miniProgramType, String path) {
        // Only support is checked; miniAppId, path and miniProgramType reach the request as given.
        if (!isPaySupported() || !isWxInstalled()) {
            Logger.debug(TAG, "WX verifyWithMiniApp failure");
            notifyResult(-5);
            return;
        }

        try {
            WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
            request.userName = miniAppId;  //填小程序原始id
            request.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            request.miniprogramType = miniProgramType;//可选打开 开发版，体验版和正式版
            api.sendReq(request);

            Logger.debug(TAG, "WX verifyWithMiniApp = " + miniAppId);
        } catch (Exception e) {
            Logger.debug(TAG, "WX verifyWithMiniApp failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void setCallback(WXPayCallback payCallback)
    {
        // The callback is kept in WxPayManager, not here, and registering it also installs a new
        // response handler.
        WxPayManager.getInstance().registerCallback(payCallback);
    }

    @Override
    public void clearCallback() {
        // Passing null still installs a handler; with no callback, that handler only finishes the
        // activity.
        WxPayManager.getInstance().registerCallback(null);
    }

    /**
     * Builds a WXPayResponse from errCode and the optional first string as errStr, logs it and
     * hands it synchronously to the manager's callback, or only logs it when none is set.
     */
    private void notifyResult(int errCode, String... params) {
        WXPayResponse result = new WXPayResponse();
        result.errCode = errCode;
        if (params != null && params.length >= 1) {
            result.errStr = params[0];
        }

        Logger.debug(TAG, "WX onWXPayResult errCode = " + result.errCode + " errStr = " + result.errStr);
        if (WxPayManager.getInstance().getPayCallback() != null) {
            WxPayManager.getInstance().getPayCallback().onResult(result);
        }
    }

    /**
     * Returns the installed package's versionName, or "0" when context is null or the package is
     * not found; if versionName itself is null, null is returned.
     */
    @Deprecated
    private String getWxVersion(Context context) {

        String versionCode = "0";

        if (context == null) {
            return versionCode;
        }

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(WxConstants.WECHAT_PACKAGE, PackageManager.GET_SERVICES);
            if (pi != null) {
                versionCode = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
