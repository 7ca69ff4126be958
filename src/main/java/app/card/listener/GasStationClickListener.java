/*
 * Click handler for a gas station entry on the home page: it appends the common URL parameters to
 * the station URL, opens it with login required, then sends a store detail event with the
 * station's distance, id, didiPrice, orderCount30 and the card title's URL.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedGasCard;

public class GasStationClickListener
  implements View.OnClickListener
{
  public final FeedGasCard card;
  public final FeedGasCard.RpcNearbyRecommend.Station station;
  public final int position;
  
  public GasStationClickListener(FeedGasCard paramFeedGasCard, FeedGasCard.RpcNearbyRecommend.Station paramStation, int paramInt)
  {
    this.card = paramFeedGasCard;
    this.station = paramStation;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // applyCommonParams gets null, and its result is appended to station.url before routing.
    ServiceRegistry.getRouter().navigate(UrlParamsUtil.appendParams(station.url, UrlParamsUtil.applyCommonParams(null))).withLogin(true).go();
    // The third ExposureItem argument here is 0, against 1 in GasStationDetailClickListener. Apart
    // from that and the forced login, the two handlers send the same fields.
    StatisticTracker.newBuilder().position(position).page("home").action("detail").module("store").exposure(new ExposureItem(null, station.stationId, 0).putParam("storeDistance", station.distance).putParam("storeId", station.stationId).putParam("storePrice", station.didiPrice).putParam("storeSales", station.orderCount30).putParam("toUrl", card.cardTitle.url)).send();
  }
}
