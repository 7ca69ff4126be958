/*
 * Click handler that shows the success state and then tells the host callback, if set. These are
 * the same two steps PayBizListener takes on a successful pay.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;

public class PaySuccessClickListener implements View.OnClickListener {
    public final UniversalPayOneCarManager manager;

    public PaySuccessClickListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.mView.showSuccess();
        if (null != manager.mCallBack) {
            manager.mCallBack.onSuccess();
        }
    }
}
