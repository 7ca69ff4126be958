/*
 * Defines a passenger-side pay manager API. Callers register a ResultCallBack for success or
 * cancel and may install an Interceptor. They forward onActivityResult to the manager, reach the
 * underlying IUniversalPayBizManager through getBusinessManager, and call release when done.
 */
package com.didi.universal.pay.onecar.manager;

import android.content.Intent;

import androidx.annotation.Keep;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.sdk.net.model.Error;

@Keep
public interface IUniversalPayPsngerManager {

    void addCallBack(ResultCallBack callBack);

    IUniversalPayBizManager getBusinessManager();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    void setInterceptor(Interceptor interceptor);

    /**
     * Hooks the host installs through setInterceptor; its two boolean methods let the host answer
     * for an error with its Action, or for third-party pay completion.
     */
    interface Interceptor {
        void onViewModelUpdated(UniversalViewModel model);

        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        boolean interceptError(IUniversalPayBizManager.Action action, Error error);

        boolean interceptThirdPayComplete();

    }

    interface ResultCallBack {

        void onSuccess();

        void onCancel();

    }
}
