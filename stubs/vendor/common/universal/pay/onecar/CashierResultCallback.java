/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): what UniversalPayAPI's
 * result callbacks do with a cashier screen's result. The screens close with RESULT_OK and a
 * "code" extra (1 paid, 2 cancelled; UniversalPayBaseActivity); paid reaches the caller's
 * onSuccess, anything else (cancelled, or the screen closed without a result) its onCancel.
 */
package vendor.common.universal.pay.onecar;

import android.app.Activity;
import android.content.Intent;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;

import app.launcher.ActivityLauncher;

public class CashierResultCallback implements ActivityLauncher.LaunchResultCallback {
    private final IUniversalPayPsngerManager.ResultCallBack callBack;

    public CashierResultCallback(IUniversalPayPsngerManager.ResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("code", 0) == 1) {
            callBack.onSuccess();
        } else {
            callBack.onCancel();
        }
    }
}
