/*
 * Opens a fuel station's page from the home page store card and reports which station was picked,
 * with its id, distance and price text and the card's position as the display rank.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.bean.OilStationInfo;
import com.gardenor.card.framework.cardimpl.FeedOilStationCard;

public class OilStationClickListener implements View.OnClickListener {
    public final FeedOilStationCard card;
    public final OilStationInfo.Station station;

    public OilStationClickListener(FeedOilStationCard card, OilStationInfo.Station station) {
        this.card = card;
        this.station = station;
    }

    @Override
    public void onClick(View v) {
        // station.url is launched as given, with no empty check and no login requirement, before
        // the report is built.
        ServiceRegistry.getRouter().build(station.url).launch();
        StatisticTracker.newBuilder()
                .page("home")
                .module("store")
                .element((Object) "detail")
                .params(new ExposureItem().put("storeId", station.stationId)
                        .put("storeDistance", station.distance)
                        .put("storePrice", station.didiPriceDisplay)
                        .setDispRank(card.position)
                )
                .report();
    }
}
