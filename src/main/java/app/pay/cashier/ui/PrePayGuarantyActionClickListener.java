/*
 * Click handler that repeats a guaranty step chosen by the stored failed action. A POLL_GUARANTY
 * failure resumes polling the guaranty state, and any other action, such as GET_GUARANTY_INFO or
 * PRE_GUARANTY, requests the guaranty info anew.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;

public class PrePayGuarantyActionClickListener implements View.OnClickListener {
    public final IUniversalPayBizManager.Action action;
    public final UniversalPrePayManager prePayManager;

    public PrePayGuarantyActionClickListener(UniversalPrePayManager prePayManager, IUniversalPayBizManager.Action action) {
        this.prePayManager = prePayManager;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
            // This is the same poll that channels 2004 to 2006 start in PrePayBizCallback.
            prePayManager.mBusinessManager.doPoll(IUniversalPayView.Action.GET_GUARANTY_INFO, PollState.GUARANTY);
        } else {
            prePayManager.mBusinessManager.doGetGuarantyInfo();
        }
    }
}
