/*
 * Base for the pay SDK's page presenters: each one holds a view, reaches its host through a parent
 * group, and reports outcomes through a route callback. Leaving a presenter goes through
 * onMainBack or onNewPresenter, which only forward to the callback. gotoH5Activity opens the SDK
 * web activity for a result, and that result arrives in onActivityResult under the given request
 * code. The parent and view are set from outside, so getContext returns null and
 * startActivityForResult does nothing until setParent has been called.
 */
package com.didi.didipay.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.presenter.impl.PresenterGroup;
import com.didi.didipay.pay.view.IPayBaseView;
import com.didi.didipay.web.DidipayWebActivity;

public abstract class IPresenter<V extends IPayBaseView> {

    /**
     * Supplies the context; while it is null, getContext returns null.
     */
    public IPresenterGroup mParent;
    public IRouteCallBack mRouteCallBack;

    public V mView;

    public void setRouteCallBack(IRouteCallBack routeCallBack) {
        mRouteCallBack = routeCallBack;
    }

    public abstract void onCreate();

    /**
     * 将打开H5的渠道属性透传其中
     */
    private String resolveURL(String url) {
        // Null or empty URLs are returned unchanged, with no channel parameters.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // 包装H5网页渠道属性
        if (DidipayTask.getInstance().getPayParams() != null && !TextUtils.isEmpty(url)) {
            AbsParams params = DidipayTask.getInstance().getPayParams();
            StringBuilder builder = new StringBuilder(url);
            // Picks a separator so the parameters join cleanly: "a/b" gets "?", "a/b?x=1" gets
            // "&", and "a/b?" gets none. The separator is added even when no utm info follows.
            if (!url.contains("?")) {
                builder.append("?");
            } else if (!url.endsWith("?")) {
                builder.append("&");
            }
            DidipayUtmInfo utmInfo = params.getUtmInfo();
            if (utmInfo != null) {
                builder.append("utmSource=").append(utmInfo.getApp());
                builder.append("&utmMedium=").append(utmInfo.getScene());
                builder.append("&utmCampaign=").append(utmInfo.getChannel());
                builder.append("&channelId=").append(utmInfo.getChannelId()); // 接入方渠道
            }
            url = builder.toString();
        }
        return url;
    }

    public void gotoH5Activity(Activity activity, String url, int requestCode) {
        // Registers an empty SDK callback before launching; the web page's result comes back
        // through the activity's onActivityResult with requestCode.
        DidipayPageSDK.addEmptyCallBack();
        DidipayWebParams webParams = new DidipayWebParams();
        webParams.url = resolveURL(url);
        Intent intent = new Intent();
        intent.putExtra("didipay_extra_key_model", webParams);
        intent.setClass(activity, DidipayWebActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

    public void onMainBack(IPresenter backFrom, int from, int result,
                           Intent data, boolean finish) {
        // Without a route callback the result is silently dropped.
        if (mRouteCallBack != null) {
            mRouteCallBack.onMainBack(backFrom, from, result, data, finish);
        }
    }

    public void onNewPresenter(IPresenter from, int requestCode, Object param) {
        if (mRouteCallBack != null) {
            mRouteCallBack.onNewPresenter(from, requestCode, param);
        }
    }

    public void onRestart() {
    }

    public void onResume(){

    }
    public void onStop(){

    }
    public void onBackPressed(){

    }

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public Context getContext() {
        return mParent == null ? null : mParent.getContext();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (mParent != null && mParent.getContext() != null) {
            mParent.getContext().startActivityForResult(intent, requestCode);
        }
    }

    public void setParent(PresenterGroup parent) {
        mParent = parent;
    }

    public void setView(V view) {
        mView = view;
    }

    public void update(Object param) {
    }

    public V getView() {
        return mView;
    }
}
