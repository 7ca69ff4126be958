/*
 * Click handler that asks the prepay manager's business manager for guaranty info again, whatever
 * view was tapped.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;

public class PrePayGuarantyClickListener implements View.OnClickListener {
    public final UniversalPrePayManager prePayManager;

    public PrePayGuarantyClickListener(UniversalPrePayManager prePayManager) {
        this.prePayManager = prePayManager;
    }

    @Override
    public void onClick(View v) {
        prePayManager.mBusinessManager.doGetGuarantyInfo();
    }
}
