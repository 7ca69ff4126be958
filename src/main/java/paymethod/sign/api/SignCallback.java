package paymethod.sign.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import paymethod.sign.callback.SignFlowTag;

import java.util.HashMap;

/**
 * 签约完成/取消回调接口。
 */
public interface SignCallback {

    /**
     * 启动签约页面。
     *
     * @param activity     当前 Activity
     * @param signPageUrl  签约页面 URL
     */
    void startSignPage(@NonNull Activity activity, @NonNull String signPageUrl, SignFlowTag tag);

    /**
     * 处理签约完成结果。
     *
     * @param actionMap 回调参数
     */
    void handleSignResult(@NonNull HashMap<String, Object> actionMap, SignFlowTag tag);

    /**
     * 处理签约取消。
     *
     * @param actionMap 回调参数
     */
    void handleCancelResult(@NonNull HashMap<String, Object> actionMap, SignFlowTag tag);

}
