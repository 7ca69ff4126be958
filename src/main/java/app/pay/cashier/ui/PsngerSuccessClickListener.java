/*
 * Click handler that shows the passenger success state and then notifies mCallBack, if one is set,
 * in the same order that PsngerBizCallback.onPaySuccess uses.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;

public class PsngerSuccessClickListener implements View.OnClickListener {
    public final UniversalPayPsngerManager psngerManager;

    public PsngerSuccessClickListener(UniversalPayPsngerManager psngerManager) {
        this.psngerManager = psngerManager;
    }

    @Override
    public void onClick(View view) {
        psngerManager.mView.showSuccess();
        if (psngerManager.mCallBack != null) {
            psngerManager.mCallBack.onSuccess();
        }
    }
}
