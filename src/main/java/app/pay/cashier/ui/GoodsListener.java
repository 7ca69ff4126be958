/*
 * Turns the goods-package card's callbacks into pay-info changes and Omega events on the one-car
 * business manager. It also opens a package's details page through the manager's interceptor.
 */
package app.pay.cashier.ui;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;
import com.didi.universal.pay.sdk.method.model.GoodList;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import payment.psnger.view.GoodListListener;

public class GoodsListener implements GoodListListener {
    public final UniversalPayOneCarManager manager;

    public GoodsListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGoodSelected(GoodList goodList) {
        // selected == 1 means the package is already on, so the tap switches it off. Selected 1
        // gives action 602 and the uncheck event; any other value, such as 0, gives 601 and the
        // check event.
        boolean closeRequired = (goodList.selected == 1);
        int actionType = closeRequired ? 602 : 601;
        manager.getBusinessManager().changePayInfo(actionType);
        String omegaEvent = closeRequired ? "cashier_pkgsug_uncheck_ck" : "cashier_pkgsug_check_ck";
        manager.getBusinessManager().doOmegaEvent(omegaEvent);
    }

    @Override
    public void onGoodDeselected(GoodList goodList) {
        // The goods package is switched off (602), as a tap on a selected one does.
        manager.getBusinessManager().changePayInfo(602);
        manager.getBusinessManager().doOmegaEvent("cashier_pkgsug_uncheck_ck");
    }

    @Override
    public void onGoodsMoreClicked(GoodList goodList) {
        WebActivityIntent webIntent = new WebActivityIntent();
        webIntent.setWebUrl(goodList.goods_url);
        webIntent.addFlags(WebActivityIntent.FLAG_ACTIVITY_NEW_TASK);
        // With no interceptor the page is not opened, but the click event below is still logged.
        if (null != manager.mInterceptor) {
            manager.mInterceptor.startActivity(webIntent);
        }

        manager.getBusinessManager().doOmegaEvent("cashier_pkgsug_more_ck");
    }
}
