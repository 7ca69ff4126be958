/*
 * Handles taps on the goods package offered in the passenger cashier. Toggling or deselecting a
 * package sends a change code to changePayInfo, and the more link opens the package's page through
 * the interceptor. Each tap also passes an event name to doOmegaEvent.
 */
package app.pay.cashier.ui;

import android.content.Intent;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;
import com.didi.universal.pay.sdk.method.model.GoodList;

import payment.psnger.view.GoodListListener;

public class PsngerGoodsListener implements GoodListListener {
    public final UniversalPayPsngerManager psngerManager;

    public PsngerGoodsListener(UniversalPayPsngerManager psngerManager) {
        this.psngerManager = psngerManager;
    }

    @Override
    public void onGoodSelected(GoodList mGood) {
        // selected == 1 means the package was on before this tap: selected 0 sends 601 and the
        // check event, while selected 1 sends 602 and the uncheck event.
        boolean goodOpen = mGood.selected == 1;
        // 602 switches the goods package off, 601 switches it on
        psngerManager.getBusinessManager().changePayInfo(goodOpen ? 602 : 601);
        String omegaEvent = goodOpen ? "cashier_pkgsug_uncheck_ck" : "cashier_pkgsug_check_ck";
        psngerManager.getBusinessManager().doOmegaEvent(omegaEvent);
    }

    @Override
    public void onGoodDeselected(GoodList goodList) {
        // The goods package is switched off (602), as a tap on a selected one does.
        psngerManager.getBusinessManager().changePayInfo(602);
        psngerManager.getBusinessManager().doOmegaEvent("cashier_pkgsug_uncheck_ck");
    }

    @Override
    public void onGoodsMoreClicked(GoodList mGood) {
        // The page URL travels in the url extra; without an interceptor nothing opens, but the
        // event is still recorded.
        Intent intent = new Intent("didi.passenger.intent.action.WebActivity");
        intent.putExtra("url", mGood.goods_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (psngerManager.mInterceptor != null) {
            psngerManager.mInterceptor.startActivity(intent);
        }
        psngerManager.getBusinessManager().doOmegaEvent("cashier_pkgsug_more_ck");
    }
}
