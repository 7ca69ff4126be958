/*
 * Click handler for one banner entry. It routes to the entry's URL, asking for login only when the
 * entry's needLogin flag is set, and then reports a click statistic for the home page's banner
 * zone.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedBannerCard.BannerItem;
import com.gardenor.card.framework.cardimpl.FeedBannerCard.ScrollCardAdapter;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class BannerItemClickListener implements View.OnClickListener {

    public final ScrollCardAdapter adapter;
    public final BannerItem item;
    public final int position;

    public BannerItemClickListener(ScrollCardAdapter adapter, BannerItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ServiceRegistry.getRouter().build(item.url).requireLogin(item.needLogin)
            .open();
        // The statistic pairs the entry's buId and name with its list position as display rank; a
        // tap on the third banner, position 2, reports rank 2.
        StatisticTracker.newBuilder().page("home").zone("banner")
            .withExposure(new ExposureItem().putParam("buId", item.buId).putParam("buName", item.name)
                .setDispRank(position)).report();
    }
}
