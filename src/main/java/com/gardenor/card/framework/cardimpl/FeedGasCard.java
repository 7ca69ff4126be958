/*
 * Renders a feed card that shows one or two nearby stations from a JSON payload. parseData turns
 * the JSON into RpcNearbyRecommend and stores it in mCardData, so it must run before bindData,
 * which reads that field with no null check. createViewHolder looks up every slot view once.
 * bindData then fills the first slot, and the second only when a second station exists, attaching
 * exposure data and a click listener to each slot. A tap on the card title opens the title URL
 * with common parameters added and sends a tracking event.
 */
package com.gardenor.card.framework.cardimpl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import app.util4.NumberUtils;
import app.card.listener.GasStationClickListener;
import app.card.listener.GasStationDetailClickListener;
import exposure.tracking.ExposureHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedGasCard extends FeedBaseCard<FeedGasCard.MyViewHolder, FeedGasCard.RpcNearbyRecommend> {

    @Override
    public int getLayoutId() {
        return R.layout.item_gas_card;
    }

    @Override
    public void parseData(JsonObject jsonObject, Gson gson) {
        // Replaces mCardData on every call; the JSON "list" key fills stations.
        mCardData = gson.fromJson(jsonObject, RpcNearbyRecommend.class);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindData(final MyViewHolder holder, final int position) {
        // Expects a non-empty list, because the first station is read unconditionally below. Only
        // the first two entries are ever shown: a list of five fills both slots and ignores the
        // other three.
        final List<RpcNearbyRecommend.Station> stationList = mCardData.stations;
        // The second slot, its tag and the divider are reset on every bind. A recycled holder that
        // last showed two stations therefore hides them when it now has only one.
        holder.secondCard.setVisibility(stationList.size() >= 2 ? View.VISIBLE : View.GONE);
        holder.secondTag.setVisibility(stationList.size() >= 2 ? View.VISIBLE : View.GONE);
        // The divider is the only view that is null-checked, so it may be absent from the layout
        // while the other views must exist.
        if (holder.divider != null) {
            holder.divider.setVisibility(stationList.size() >= 2 ? View.VISIBLE : View.GONE);
        }
        final RpcNearbyRecommend.Station firstStation = stationList.get(0);
        // Exposure data goes on the first slot view with 0 as the third argument (the second slot
        // uses 1). It carries the raw price, id, 30-day order count, target URL and distance
        // strings.
        ExposureHelper.bindExposureData(holder.firstCard, new ExposureItem(null, firstStation.stationId, 0)
                .putParam("storePrice", firstStation.didiPrice)
                .putParam("storeId", firstStation.stationId)
                .putParam("storeSales", firstStation.orderCount30)
                .putParam("toUrl", firstStation.url)
                .putParam("storeDistance", firstStation.distance));

        holder.firstTitle.setText(firstStation.stationName);
        holder.firstDistance.setText(NumberUtils.formatCeiling(firstStation.distance, 2) + "km");
        // orderCount30 is a String, and parseIntSafe converts it to the int that the %d pattern
        // needs; passing the String itself to %d would throw.
        holder.firstSales.setText(String.format("月销%d单", NumberUtils.parseIntSafe(firstStation.orderCount30)));
        holder.firstPrice.setText(firstStation.didiPriceDisplay);
        holder.firstDiscount.setText(firstStation.didiDiscountDisplay);
        holder.firstTag.setText(firstStation.tagDisplay);
        // The tag text is always set, but the tag view is hidden when tagDisplay is null or empty,
        // so no blank label shows.
        holder.firstTag.setVisibility(TextUtils.isEmpty(firstStation.tagDisplay) ? View.GONE : View.VISIBLE);
        // A new listener carrying this card, the station and the position is created on each bind,
        // so a recycled holder never acts on its previous station.
        holder.firstCard.setOnClickListener(new GasStationClickListener(this, firstStation, position));

        // With a single station this return skips the second card and its click listener.
        if (stationList.size() < 2) {
            return;
        }
        final RpcNearbyRecommend.Station secondStation = stationList.get(1);

        holder.secondTitle.setText(secondStation.stationName);
        holder.secondDistance.setText(NumberUtils.formatCeiling(secondStation.distance, 2) + "km");
        holder.secondSales.setText(String.format("月销%d单", NumberUtils.parseIntSafe(secondStation.orderCount30)));
        holder.secondPrice.setText(secondStation.didiPriceDisplay);
        holder.secondDiscount.setText(secondStation.didiDiscountDisplay);
        holder.secondTag.setText(secondStation.tagDisplay);
        // Overrides the visibility set at the start of bindData: with two stations, the second tag
        // still hides when its tagDisplay is empty.
        holder.secondTag.setVisibility(TextUtils.isEmpty(secondStation.tagDisplay) ? View.GONE : View.VISIBLE);
        ExposureHelper.bindExposureData(holder.secondCard, new ExposureItem(null, secondStation.stationId, 1)
                .putParam("storePrice", secondStation.didiPrice)
                .putParam("storeSales", secondStation.orderCount30)
                .putParam("storeId", secondStation.stationId)
                .putParam("toUrl", secondStation.url)
                .putParam("storeDistance", secondStation.distance));

        // The second slot uses a different listener class from the first, built from the same
        // card, station and position arguments.
        holder.secondCard.setOnClickListener(new GasStationDetailClickListener(this, secondStation, position));
    }

    /**
     * Opens cardTitle.url with appendParams adding the parameters from applyCommonParams(null). It
     * then sends an event on page home, channel all, event store, with this card's position as
     * rank.
     */
    @Override
    public void onTitleClick(View titleView) {
        // 跳转更多
        ServiceRegistry.getRouter().url(UrlParamsUtil.appendParams(cardTitle.url, UrlParamsUtil.applyCommonParams(null))).open();
        StatisticTracker.newBuilder().rank(position).page("home")
                .channel("all").event("store")
                .send();
    }

    /**
     * Views are looked up once, when the holder is created, and reused for every bind.
     */
    public static class MyViewHolder extends FeedBaseHolder {

        public View firstCard;
        public View secondCard;

        public TextView firstTitle;
        public TextView firstSales;
        public TextView firstDistance;
        public TextView firstPrice;
        public TextView firstDiscount;
        public TextView firstTag;

        public TextView secondTitle;
        public TextView secondDistance;
        public TextView secondSales;
        public TextView secondPrice;
        public TextView secondDiscount;
        public TextView secondTag;
        public View divider;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Registers an exposure tracker on the whole item view under the event name store;
            // bindData later attaches the per-slot data through bindExposureData.
            ExposureHelper.newTracker(itemView).bindEvent("store");
            firstCard = itemView.findViewById(R.id.card_0);
            secondCard = itemView.findViewById(R.id.card_1);

            firstTitle = firstCard.findViewById(R.id.tv_title_0);
            firstSales = firstCard.findViewById(R.id.tv_sale_0);
            firstDistance = firstCard.findViewById(R.id.tv_distance_0);
            firstPrice = firstCard.findViewById(R.id.tv_price_0);
            firstDiscount = firstCard.findViewById(R.id.tv_discount_0);
            // The tag views are found from the whole item view rather than from their slot, so
            // they may sit outside card_0 and card_1 in the layout.
            firstTag = itemView.findViewById(R.id.tv_tag_0);

            secondTitle = secondCard.findViewById(R.id.tv_title_1);
            secondSales = secondCard.findViewById(R.id.tv_sale_1);
            secondDistance = secondCard.findViewById(R.id.tv_distance_1);
            secondPrice = secondCard.findViewById(R.id.tv_price_1);
            secondDiscount = secondCard.findViewById(R.id.tv_discount_1);
            secondTag = itemView.findViewById(R.id.tv_tag_1);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Gson target for the payload. bindData reads only stations, and from each Station the id,
     * name, orderCount30, raw price, distance, url and the three display strings.
     */
    public class RpcNearbyRecommend implements Serializable {
        @SerializedName("list")
        public ArrayList<Station> stations;

        public class Station implements Serializable {

            @SerializedName("stationId")
            public String stationId;

            @SerializedName("stationName")
            public String stationName;

            @SerializedName("longitude")
            public double longitude;

            @SerializedName("latitude")
            public double latitude;

            @SerializedName("orderCount30")
            public String orderCount30;

            @SerializedName("strategyType")
            public String strategyType;

            @SerializedName("didiPrice")
            public String didiPrice;

            @SerializedName("didiDiscount")
            public String didiDiscount;

            @SerializedName("distance")
            public String distance;

            @SerializedName("url")
            public String url;

            @SerializedName("didiPriceDisplay")
            public String didiPriceDisplay;

            @SerializedName("didiDiscountDisplay")
            public String didiDiscountDisplay;

            @SerializedName("goodsId")
            public String goodsId;

            @SerializedName("storeType")
            public String storeType;

            @SerializedName("activityType")
            public ArrayList<String> activityType;

            @SerializedName("tagDisplay")
            public String tagDisplay;

        }
    }
}
