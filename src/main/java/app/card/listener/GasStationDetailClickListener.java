/*
 * Click handler for a gas station's detail entry: it appends the common URL parameters to the
 * station URL, opens it without forcing login, then sends a store detail event with distance,
 * station id, didiPrice, orderCount30 and the card title's URL.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedGasCard;

public class GasStationDetailClickListener
  implements View.OnClickListener
{
  public final FeedGasCard card;
  public final FeedGasCard.RpcNearbyRecommend.Station station;
  public final int position;
  
  public GasStationDetailClickListener(FeedGasCard paramFeedGasCard, FeedGasCard.RpcNearbyRecommend.Station paramStation, int paramInt)
  {
    this.card = paramFeedGasCard;
    this.station = paramStation;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Unlike GasStationClickListener, there is no withLogin call, so routing uses the router's
    // default login behaviour.
    ServiceRegistry.getRouter().navigate(UrlParamsUtil.appendParams(station.url, UrlParamsUtil.applyCommonParams(null))).go();
    // The third ExposureItem argument is 1 here, against 0 in GasStationClickListener. This is the
    // only field that tells the two events apart.
    StatisticTracker.newBuilder().position(position).page("home").action("detail").module("store").exposure(new ExposureItem(null, station.stationId, 1).putParam("storeDistance", station.distance).putParam("storeId", station.stationId).putParam("storePrice", station.didiPrice).putParam("storeSales", station.orderCount30).putParam("toUrl", card.cardTitle.url)).send();
  }
}
