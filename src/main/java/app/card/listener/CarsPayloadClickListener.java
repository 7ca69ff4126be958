/*
 * Click handler for a payload entry in the cars card. It routes to the entry's URL, with a login
 * gate when needLogin is set, and reports an "entry" action for the home car-info zone.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;
import com.gardenor.card.framework.cardimpl.FeedCarsCard.PayloadItem;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class CarsPayloadClickListener implements View.OnClickListener {

    public final FeedCarsAdapter adapter;
    public final PayloadItem item;
    public final int position;

    public CarsPayloadClickListener(FeedCarsAdapter adapter, PayloadItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build(item.url).requireLogin(item.needLogin).open();
        // The exposure data pairs the entry's buId and buName with its list position as display
        // rank, so the first entry, at position 0, reports rank 0.
        StatisticTracker.newBuilder().page("home").zone("carInfo").action((Object) "entry")
            .withExposure(new ExposureItem().putParam("buId", item.buId).putParam("buName", item.buName)
                .setDispRank(position)).report();
    }
}
