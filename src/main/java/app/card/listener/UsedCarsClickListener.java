/*
 * Launches a car trade listing and reports the click on the home page's carTrade module.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedUsedCarsCard;

public class UsedCarsClickListener implements View.OnClickListener {
    /**
     * The holder supplies the card, read for needLogin and buId, and the item position used in
     * tracking.
     */
    public final FeedUsedCarsCard.CarItemView holder;
    public final FeedUsedCarsCard.RpcUsedCarsInfo info;

    public UsedCarsClickListener(FeedUsedCarsCard.CarItemView holder, FeedUsedCarsCard.RpcUsedCarsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // info.url is launched with login required only when the holder's card has needLogin set.
        ServiceRegistry.getRouter().build(info.url)
                .requireLogin(holder.card.needLogin)
                .launch();

        // holder.position serves as both the position and the display rank. tradeType is reported
        // as old when isSecondHand() is true and new otherwise.
        StatisticTracker.newBuilder()
                .page("home")
                .module("carTrade")
                .position(holder.position)
                .params(new ExposureItem(holder.card.buId, null, holder.position)
                        .setToUrl(info.url)
                )
                .extra("tradeType", info.isSecondHand() ? "old" : "new")
                .report();
    }
}
