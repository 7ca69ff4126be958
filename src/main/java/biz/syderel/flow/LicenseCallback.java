/*
 * Interprets the Face++ license reply for FaceppGuideFlow. On code 100000 the returned license is
 * stored, and guidance goes on only if setLicense yields a positive expiry. Codes 100002 and
 * 100003 go through onFailed, and every other code ends the activity with a DiFaceResult. onFailed
 * repeats the same request once, using the flow's retried flag, when the network check passes. A
 * second failure clears the flag and ends with FAILED_SERVER_ERROR.
 */
package biz.syderel.flow;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.m.FppAuthResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.megvii.livenessdetection.LivenessLicenseManager;

import app.upgrade.util.Logger;
import app.face.report.Tracker;

import java.util.HashMap;
import java.util.Map;

public class LicenseCallback extends AbsHttpCallback<FppAuthResult> {
    private final FaceppGuideFlow flow;
    private final LivenessLicenseManager licenseManager;
    private final GuideResult result;
    private final Map params;
    
    public LicenseCallback(FaceppGuideFlow flow, LivenessLicenseManager licenseManager, GuideResult result, Map params) {
        this.flow = flow;
        this.licenseManager = licenseManager;
        this.result = result;
        this.params = params;
    }
    
    @Override
    public void onSuccess(FppAuthResult data) {
        // A finishing activity gets nothing, not even the "87" report.
        if (flow.getActivity().isFinishing()) return;
        flow.getActivity().za();
        FppAuthResult.Data bizData = data.data;
        int bizCode = bizData.code;
        int subCode = bizData.subCode;
        String bizMsg = bizData.message;
        Logger.log("request license code=" + bizCode + ", subCode=" + subCode + ", msg=" + bizMsg);
        Map<String, Object> block = new HashMap<>();
        block.put("code", bizCode);
        block.put("subCode", subCode);
        if (bizCode == 100000) {
            //接口返回的Licence_key写入到SDK中，校验并获取过期时间  long second 距离1970年1月1日的秒数
            long second = licenseManager.setLicense(data.data.result.license);
            long cachedLicense = licenseManager.checkCachedLicense();
            block.put("expiredTimeInSecond", second);
            block.put("cachedLicense", cachedLicense);
            Logger.log("fpp license expired time in second=" + second + " , cachedLicense : " + cachedLicense);
            // Zero or a negative expiry is treated as a rejected license, so guidance never
            // proceeds with it.
            if (second > 0) {
                flow.proceedGuide(result);
            } else {
                flow.getActivity().c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
            }
        } else if (bizCode == 100001) {
            // Within 100001, only subCode 1000 counts as a server error; every other subCode is an
            // authorization failure.
            if (subCode == 1000) {
                flow.getActivity().c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
            } else {
                flow.getActivity().c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
            }
        } else if (bizCode == 100002 || bizCode == 100003) {
            // These codes take the retry path; onFailed sends its own "87" report, and this method
            // then sends a second one with code and subCode.
            onFailed(bizCode, bizMsg);
        } else {
            flow.getActivity().c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
        }
        //记录
        Tracker.getInstance().reportData("87", block);
    }
    
    @Override
    public void onFailed(int code, String msg) {
        if (flow.getActivity().isFinishing()) return;
        flow.getActivity().za();
        Logger.log("request license failed, code=" + code + ", msg=" + msg);
        Map<String, Object> block = new HashMap<>();
        block.put("code", code);
        // The flag is recorded before it changes, so the first failure reports false and the
        // retry's failure reports true.
        block.put("retry", flow.isRetried());
        //记录
        Tracker.getInstance().reportData("87", block);
        if (!flow.isRetried()) {
            if (NetworkUtils.c(flow.getActivity())) {
                //标记仅重试一次
                flow.setRetried(true);
                flow.getActivity().Da();
                //再次获取License数据
                flow.authorizeLicense(params, licenseManager, result);
            } else {
                ToastHelper.h(flow.getActivity(), R.string.df_no_net_connected_toast);
                flow.getActivity().c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            }
        } else {
            // Clearing the flag lets a later license request retry once more.
            flow.setRetried(false);
            flow.getActivity().c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
        }
    }
}
