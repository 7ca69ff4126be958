/*
 * Starts a card 3-D Secure check in a web page and keeps the caller's result callback in a static
 * field, where other code can read it through getCallback. auth stores the callback, then launches
 * PayWebWithLocalDataActivity with the redirect HTML and the URL to intercept. Callers should call
 * release afterwards so the static field drops the reference.
 */
package com.didi.payment.creditcard.open.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.didi.payment.creditcard.china.view.activity.web.PayWebWithLocalDataActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * 信用卡3DS认证任务
 */
@Keep
public class DidiCreditCardTask {

    public interface CallBack extends Serializable {
        void onResult(int code, String msg, Map data);
    }

    /**
     * Static, so only one callback is held at a time: a second auth call replaces the first one's
     * callback.
     */
    public static CallBack callBack;


    /**
     * Returns a new object on each call; the only shared state is the static callBack.
     */
    public static DidiCreditCardTask getInstance() {
        return new DidiCreditCardTask();
    }

    public DidiCreditCardTask() {
    }

    /**
     * 打开网页完成认证
     *
     * @param activity 发起认证的activity
     * @param param    认证需要的数据
     * @param callBack 接收结果的callback，使用完后需调用{@link #release()}，避免内存泄露
     */
    public void auth(Activity activity, DDCreditCardAuthParam param, CallBack callBack) {
        // If any argument is null, the method returns without starting a page or calling the
        // callback.
        if (activity == null || param == null || callBack == null) {
            return;
        }
        // Stored before startActivity, so the callback is in place when the launched page starts.
        DidiCreditCardTask.callBack = callBack;
        Intent intent = new Intent(activity, PayWebWithLocalDataActivity.class);
        intent.putExtra("html_data", param._3DsRedirectHtml);
        intent.putExtra("intercept_url", param.redirectUrl);
        intent.putExtra("title_visible", false);
        intent.putExtra("is_use_wide_view_port", false);
        intent.putExtra("source_channel", "DidiCreditCardAuth");

        activity.startActivity(intent);
    }

    /**
     * 请认证完成后调用此方法，避免内存泄漏
     */
    public static void release() {
        DidiCreditCardTask.callBack = null;
    }

    public static CallBack getCallback() {
        return DidiCreditCardTask.callBack;
    }

}
