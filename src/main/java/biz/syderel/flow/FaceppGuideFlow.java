/*
 * Makes sure a liveness license is available before guidance starts. startGuide reuses a cached
 * license that is good for more than three more hours. Otherwise it reports the request data and
 * asks FppAuthRequester for a new license, and LicenseCallback calls back into authorizeLicense
 * for its single retry and into proceedGuide once a license is set. The retried flag is the only
 * state shared with LicenseCallback, which both sets and clears it.
 */
package biz.syderel.flow;

import android.content.Intent;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import app.upgrade.util.Logger;
import cysaro.guide.ui.GuideFlowHelper;
import app.face.remote.FppAuthRequester;
import app.face.report.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Face++ flow: gets a liveness license from cache or network before routing guidance, then
 * launches the Face++ belvinex screen.
 */
public class FaceppGuideFlow implements GuideHandler {
    
    private final DFPreGuideAct activity;
    
    private final GuideFlowHelper config;
    
    /**
     * LicenseCallback sets this before its one retry and clears it after the retry also fails;
     * nothing in this class resets it between startGuide calls.
     */
    private boolean retried;
    
    public FaceppGuideFlow(DFPreGuideAct activity, GuideFlowHelper config) {
        this.activity = activity;
        this.config = config;
    }
    
    @Override
    public void startGuide(GuideResult result) {
        Logger.log("plan face++, start authorize");
        Manager manager = new Manager(activity);
        LivenessLicenseManager licenseManager = new LivenessLicenseManager(activity);
        manager.registerLicenseManager(licenseManager);
        // The value is compared with now in seconds: with diff 10800 (three hours), now+20000
        // gives 20000 > 10800 and the cache is used, while now+10800 or less, including zero or a
        // negative value, goes to the network.
        long cachedLicense = licenseManager.checkCachedLicense();
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        long diff = TimeUnit.HOURS.toSeconds(3L);
        Logger.log("oscar  checkCachedLicense ：" + cachedLicense);
        Logger.log("oscar  currentTimeSeconds ：" + currentTimeSeconds);
        Logger.log("oscar  diff ：" + diff);
        if (cachedLicense - currentTimeSeconds > diff) { //判断cache是否有值并且是否已经过期
            // 直接使用缓存的license
            Logger.log("cache hit...");
            routeGuide(result);
        } else {
            Logger.log("cache miss, request from network...");
            // LicenseCallback keeps this same map, so a retry resends the identical session id,
            // context data and cached value.
            Map<String, Object> block = new HashMap<>();
            block.put("sessionId", Tracker.getInstance().getSessionId());
            block.put("data", manager.getContext(Tracker.getInstance().getSessionId()));
            block.put("checkCachedLicense", cachedLicense);
            //记录
            Tracker.getInstance().reportData("86", block);
            // 请求授权
            requestLicense(block, licenseManager, result);
        }
    }
    
    @Override
    public void launchLiveness(DFBaseAct act, GuideResult result) {
        // The guide result travels as the guide_result extra, and request code 1 identifies this
        // launch in the caller's onActivityResult.
        Intent intent = new Intent(act, DiFaceFppBioassayActivity.class);
        intent.putExtra("guide_result", result);
        act.startActivityForResult(intent, 1);
    }
    
    /**
     * Same order as GuideFlow.routeGuide: show_guide_page is checked before the code, so a shown
     * guide page wins even when the code is not 100000; any other code passes the message, offline
     * link and highlight keys on together with 3.
     */
    private void routeGuide(GuideResult result) {
        GuideResult.Data data = result.data;
        int bizCode = data.code;
        GuideResult.Result bizData = data.result;
        String bizMsg = data.message;
        if (bizData.show_guide_page) {
            activity.b(result);
        } else {
            if (bizCode == 100000) {
                activity.a(result);
            } else {
                activity.a(3, bizMsg, bizData.c().offlineLink, bizData.highlightKeys);
            }
        }
    }
    
    private void requestLicense(Map<String, Object> block, LivenessLicenseManager licenseManager, GuideResult result) {
        new FppAuthRequester(activity).authenticate(block, new LicenseCallback(this, licenseManager, result, block));
    }
    
    public DFPreGuideAct getActivity() {
        return activity;
    }
    
    public boolean isRetried() {
        return retried;
    }
    
    public void setRetried(boolean retried) {
        this.retried = retried;
    }
    
    /**
     * Public entry for LicenseCallback's retry, because requestLicense is private; proceedGuide
     * below exposes routeGuide the same way.
     */
    public void authorizeLicense(Map<String, Object> block, LivenessLicenseManager licenseManager, GuideResult result) {
        requestLicense(block, licenseManager, result);
    }
    
    public void proceedGuide(GuideResult result) {
        routeGuide(result);
    }
}
