/*
 * Add-car click handler that also enforces a car limit taken from the adapter's card data; after
 * the same login check as the plain add listener, it either shows a toast or opens the add page
 * and reports addCar.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.util4.ToastUtils;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

public class CarsAddLimitClickListener implements View.OnClickListener {
    public final FeedCarsAdapter adapter;

    public CarsAddLimitClickListener(FeedCarsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!ServiceRegistry.getUserAccount().isLogin()) {
            ServiceRegistry.getUserAccount().login();
            return;
        }

        // The limit is applied only when the card data, its carBasicInfo and its item list all
        // exist, otherwise the add page opens. For example, limitCnt 3 with 3 items shows the
        // toast, while 2 items navigate.
        if (FeedCarsAdapter.getCardData(adapter) != null &&
                FeedCarsAdapter.getCardData(adapter).carBasicInfo != null &&
                FeedCarsAdapter.getCardData(adapter).carBasicInfo.items != null &&
                FeedCarsAdapter.getCardData(adapter).carBasicInfo.items.size() >= FeedCarsAdapter.getCardData(adapter).carBasicInfo.limitCnt) {
            // A blocked add shows a short toast about the limit and sends no tracking event.
            ToastUtils.showShortToast("车辆已达到上限，暂不支持添加");
        } else {
            ServiceRegistry.getRouter().build("/priteren/add")
                    .withParam("sceneType", 1)
                    .navigate();
            StatisticTracker.newBuilder()
                    .page("home")
                    .module("carInfo")
                    .element((Object) "addCar")
                    .report();
        }
    }
}
