/*
 * Shows up to two nearby fuel stations parsed from the card JSON into OilStationInfo. parseData
 * stores the result in mCardData. On bind, bindStations collapses the card when the station list
 * is null or empty. Otherwise it expands the card and fills each of the two item holders from the
 * station at the same index. Tapping a filled item opens the station's url through the router and
 * sends a tracking event. openUrl adds its own tracking event after the base behaviour.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.didiam.foundation.util.TextSpanUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.track.Tracker;
import com.garvilix.cube_statistic.track.params.TrackParams;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近油站 FeedCard 动态流卡片
 */

public class FeedOilStationCard extends FeedBaseCard {

    @Override
    public CardViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    @Override
    public void onBindView(CardViewHolder holder, int position) {
        // The cast requires the holder to have been built by createViewHolder.
        bindStations((OilStationViewHolder) holder, position);
    }


    public OilStationViewHolder newViewHolder(View itemView) {
        return new OilStationViewHolder(itemView);
    }

    /**
     * 附近油站信息
     */
    public static class OilStationInfo extends FeedBaseCard.MyBaseCardData{

        @SerializedName("distance")
        public String distance;

        @SerializedName("needLogin")
        public boolean needLogin;

        @SerializedName("requestId")
        public String requestId;

        @SerializedName("totalCount")
        public String totalCount;

        @SerializedName("stations")
        public ArrayList<Station> stations;

        /**
         * Gson fills one Station per element of the "stations" array. Price, discount and distance
         * arrive as display strings and are shown as they are, apart from the price prefix and km
         * suffix added in bindStationItem.
         */
        class Station implements Serializable {

            @SerializedName("didiDiscount")
            public String didiDiscount;
            @SerializedName("didiDiscountDisplay")
            public String didiDiscountDisplay;
            @SerializedName("didiPrice")
            public String didiPrice;
            @SerializedName("didiPriceDisplay")
            public String didiPriceDisplay;
            @SerializedName("distance")
            public String distance;
            @SerializedName("goodsId")
            public int goodsId;
            @SerializedName("latitude")
            public float latitude;
            @SerializedName("longitude")
            public float longitude;
            @SerializedName("orderCount30")
            public String orderCount30;
            @SerializedName("stationId")
            public String stationId;
            @SerializedName("stationName")
            public String stationName;
            @SerializedName("strategyType")
            public int strategyType;
            @SerializedName("tagDisplay")
            public String tagDisplay;
            @SerializedName("url")
            public String url;
        }

    }

    /**
     * 附近油站
     */
    public static class OilStationViewHolder extends BaseCardHolder {

        /**
         * Two slots, matching the card_0 and card_1 views. bindStations loops over this array's
         * length, so adding a slot here also needs a matching view in the layout.
         */
        StationItemHolder[] stationHolders = new StationItemHolder[2];

        public OilStationViewHolder(View itemView) {
            super(itemView);
            stationHolders[0] = new StationItemHolder(itemView.findViewById(R.id.card_0));
            stationHolders[1] = new StationItemHolder(itemView.findViewById(R.id.card_1));
        }

        public class StationItemHolder {
            public View root;
            public TextView titleView;
            public TextView priceView;             // 单价显示
            public TextView priceOffView;          // 单价折扣显示
            public TextView distanceView;          // 距离显示
            public TextView discountView;          // 折扣快显示

            public StationItemHolder(View stationView) {
                root = stationView;
                this.titleView = (TextView) stationView.findViewById(R.id.tv_title);
                this.discountView = (TextView) stationView.findViewById(R.id.tv_discount);
                this.priceView = (TextView) stationView.findViewById(R.id.tv_price);
                this.priceOffView = (TextView) stationView.findViewById(R.id.tv_price_off);
                this.distanceView = (TextView) stationView.findViewById(R.id.tv_distance);
            }
        }
    }

    /**
     * 绑定油站信息
     */
    public void bindStations(OilStationViewHolder holder, int position) {
        // Collapsing covers three cases: nothing parsed, no "stations" key, and an empty array.
        if (mCardData == null || ((OilStationInfo)mCardData).stations == null
                || ((OilStationInfo)mCardData).stations.size() == 0){
            collapseLayout(holder);
            return;
        }

        expandLayout(holder);

        int holderSize = holder.stationHolders.length;
        // Stations after the second are never shown, and a missing station passes null so its slot
        // is hidden. Example: 1 station binds slot 0 and sets slot 1 to GONE; 5 stations bind
        // slots 0 and 1 from the first two.
        for (int i = 0; i < holderSize; i++) {
            bindStationItem(
                    ((OilStationInfo)mCardData).stations.size() > i ? ((OilStationInfo)mCardData).stations.get(i)
                            : null, holder.stationHolders[i]);
        }
    }

    @Override
    public void openUrl(View view, MyBaseCardData cardData) {
        // The base behaviour runs first, then the "all" event is sent for module store on page
        // home.
        super.openUrl(view, cardData);
        Tracker.create().page("home").module("store").event((Object) "all").send();
    }

    /**
     * 绑定单个油站item
     */
    private void bindStationItem(final OilStationInfo.Station stationItem, OilStationViewHolder.StationItemHolder itemHolder) {
        if (itemHolder == null){
            return;
        }
        if (stationItem == null) {
            // A null station hides the whole item view for this slot.
            itemHolder.root.setVisibility(View.GONE);
            return;
        }
        // A null or empty display price gives an empty string. Otherwise the currency sign and a
        // space are put in front, so "7.20" becomes "¥ 7.20".
        String priceStr = TextUtils.isEmpty(stationItem.didiPriceDisplay)? "" : "¥ "+stationItem.didiPriceDisplay;

        // Visibility is reset here because an earlier bind may have set this reused view to GONE.
        itemHolder.root.setVisibility(View.VISIBLE);
        itemHolder.titleView.setText(stationItem.stationName);
        // The built string goes to TextSpanUtil.scaleText with a factor of 0.6 and the currency
        // sign as its only target text.
        itemHolder.priceView.setText(TextSpanUtil.scaleText(priceStr, .6f, new CharSequence[]{"¥"}));
        itemHolder.priceOffView.setText(stationItem.didiDiscountDisplay);
        // The distance string is shown with a "km" suffix, so "1.5" becomes "1.5km".
        itemHolder.distanceView.setText(stationItem.distance+"km");
        itemHolder.discountView.setText(stationItem.tagDisplay);
        // The tag view is hidden when tagDisplay is null or empty, so a reused view does not keep
        // an earlier tag.
        itemHolder.discountView.setVisibility(
                 TextUtils.isEmpty(stationItem.tagDisplay) ? View.GONE : View.VISIBLE);


        // The listener captures this station, so each rebind replaces the click target for the
        // slot.
        itemHolder.root.setOnClickListener((v) -> onStationClick(stationItem, v));
    }

    // 油站点击
    private void onStationClick(final OilStationInfo.Station stationItem, View v) {
        // Navigation happens before the tracking event is sent. The event records the station's
        // id, distance and display price together with the position.
        sdk.router.api.Router.open(stationItem.url);
        Tracker.create().page("home").module("store").event((Object) "detail").params(new TrackParams()
                .put("storeId", stationItem.stationId)
                .put("storeDistance", stationItem.distance)
                .put("storePrice", stationItem.didiPriceDisplay)
                .position(position)).send();
    }

    @Override
    public void parseData(JsonObject jsonData, Gson gson) {
        // Replaces any earlier data with a new OilStationInfo built from the whole JSON object.
        mCardData = gson.fromJson(jsonData.toString(), OilStationInfo.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_oil_station_card;
    }

}
