/*
 * Declares the public signing contract: two sign overloads that differ only in whether an Activity
 * or a Fragment hosts the flow, plus a status query and a cancel call, both keyed by a Context.
 * Sign reports through a SignCompleteListener, and the other two report through a
 * SignErrorListener.
 */
package com.didi.payment.paymethod.open;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.param.CancelSignParam;
import com.didi.payment.paymethod.open.param.QuerySignStatusParam;
import com.didi.payment.paymethod.open.param.SignParam;

import paymethod.sign.callback.SignCompleteListener;
import paymethod.sign.callback.SignErrorListener;

@Keep
public interface ISignApi {
    /**
     * 签约操作的统一入口
     * @param context
     * @param param
     * @param listener
     */
    public void sign(@NonNull Activity context, @NonNull SignParam param, SignCompleteListener listener);

    /**
     * 签约操作的统一入口
     * @param fragment
     * @param param
     * @param listener
     */
    public void sign(@NonNull Fragment fragment, @NonNull SignParam param, SignCompleteListener listener);

    /**
     * 查询签约状态
     * @param param
     * @param errorListener
     */
    public void querySignStatus(@NonNull Context context, @NonNull QuerySignStatusParam param, SignErrorListener errorListener);

    /**
     * 取消签约
     * @param param
     * @param errorListener
     */
    public void cancelSign(@NonNull Context context, @NonNull CancelSignParam param, SignErrorListener errorListener);
}
