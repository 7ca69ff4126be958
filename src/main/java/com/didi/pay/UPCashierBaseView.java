/*
 * Base view for cashier pages that turns app foreground and background events into onResume and
 * onPause on the view's lifecycle. Each constructor copies the current user's phone and uid into
 * static fields of FusionBridgeModule. Attaching to a window registers one AppStateListener with
 * AnalysisActivityListener, and detaching removes it, so events reach only attached views.
 * reportPerformance sends an interaction-time metric to the cashier namespace's tracker.
 */
package com.didi.pay;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.adapter.tracker.PerfCustomInfo;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.didichuxing.omega.sdk.analysis.AppStateListener;

import lib.common.hummer.adapter.HummerServices;
import lib.common.login.api.UserManager;
import lib.common.paybase.tracker.ActivityTracker;

public abstract class UPCashierBaseView extends UPHMBaseView {
    public AppStateListener appStateListener;
    public static final String INTERACTION_TIME_KEY = "interactionTime";        //可交互时间指标
    public static final String CUSTOM_LABEL = "可交互时间";//可交互时间
    public static final String UNIT = "ms";    //毫秒


    public UPCashierBaseView(@NonNull Context context) {
        super(context);
        initBridgeUser();
    }

    public UPCashierBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBridgeUser();
    }

    public UPCashierBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBridgeUser();
    }

    private void initHummer() {

        // Keeps at most one registered listener per view, so a repeated attach does not add
        // another.
        if (appStateListener!=null){
            return;
        }

        appStateListener = new AppStateListener() {
            @Override
            public void applicationForegrounded() {

                // Events that arrive before the lifecycle exists are dropped.
                if (getILifecycle() == null) {
                    return;
                }

                // Unless the tracker notifies all views, only a view whose context is the current
                // activity resumes; a view in an activity behind it gets nothing.
                if (!ActivityTracker.getInstance().isNotifyAll()) {
                    if (getContext() == ActivityTracker.getInstance().getCurrentActivity()){
                        getILifecycle().onResume();
                    }
                } else{
                    getILifecycle().onResume();
                }

            }

            @Override
            public void applicationBackgrounded() {
                if (getILifecycle() == null) {
                    return;
                }

                if (!ActivityTracker.getInstance().isNotifyAll()) {
                    if (getContext() == ActivityTracker.getInstance().getCurrentActivity()){
                        getILifecycle().onPause();
                    }
                } else{
                    getILifecycle().onPause();
                }
            }

        };

        AnalysisActivityListener.addAppStateListener(appStateListener);
    }

    private void initBridgeUser() {
        // With no user, both fields are set to empty strings, which clears any earlier user's
        // values.
        FusionBridgeModule.PHONE = UserManager.getUserInfo() == null ? "" : UserManager.getUserInfo().getPhone();
        FusionBridgeModule.UID = UserManager.getUserInfo() == null ? "" : UserManager.getUserInfo().getUid();
    }


    private void unregisterAppStateListener() {
        // Nulling the field after removal lets the next attach register a fresh listener.
        if (appStateListener != null) {
            AnalysisActivityListener.removeAppStateListener(appStateListener);
            appStateListener = null;
        }
    }

    /**
     * Builds the metric from the fixed interaction-time key, label and ms unit plus extInfo, then
     * tracks it against filePath.
     */
    public void reportPerformance(String startFlag, String endFlag, String keyName, String filePath, Object extInfo) {
        PerfCustomInfo customInfo = new PerfCustomInfo(INTERACTION_TIME_KEY, CUSTOM_LABEL, UNIT, extInfo);
        HummerServices.getTracker("hummer_namespace_fin_cashier").trackCustomInfo(filePath, customInfo);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initHummer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterAppStateListener();
    }
}
