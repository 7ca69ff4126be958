/*
 * Shows up to two fuel stations parsed from the card JSON into OilStationInfo. bindData walks the
 * holder's two fixed station slots and fills each one from the station at the same index. It hides
 * any slot without a station and attaches exposure data that carries the slot's rank. With no
 * stations the whole card is collapsed. A tap on the title also reports a click statistic after
 * the base handling.
 */
package com.gardenor.card.framework.cardimpl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.bean.OilStationInfo;

import app.card.listener.OilStationClickListener;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import app.util4.SpanUtils;
import exposure.tracking.ExposureHelper;

public class FeedOilStationCard extends FeedBaseCard<FeedOilStationCard.OilViewHolder, OilStationInfo> {

    @Override
    public void onTitleClick(View rootView) {
        super.onTitleClick(rootView);
        // Reports page "home", module "store", element "all" after the base title-click handling
        // has run.
        StatisticTracker.newBuilder().setPage("home").setModule("store").setElement("all").report();
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_oil_station_card;
    }

    @Override
    public OilViewHolder createViewHolder(View rootView) {
        return new OilViewHolder(rootView);
    }

    @Override
    public void bindData(OilViewHolder rootHolder, int pos) {
        if (mCardData != null && mCardData.stations != null && mCardData.stations.size() != 0) {
            // Full width is set only on the non-empty path; the else branch collapses instead.
            setMatchParentWidth(rootHolder);
            // The loop runs over the two slots, not the data size; a slot with no station is hidden.
            for (int i = 0; i < rootHolder.stationViews.length; i++) {
                // Each slot has its own guard, so an exception while binding one station is
                // printed and the other slot is still bound.
                try {
                    OilStationInfo.Station store = i < mCardData.stations.size() ? mCardData.stations.get(i) : null;
                    bindStation(store, rootHolder.stationViews[i]);
                    if (store == null) continue;
                    // The rank is the slot index, 0 or 1, and the params carry the station's id,
                    // distance and display price.
                    ExposureHelper.bindExposureData(rootHolder.stationViews[i].root, new ExposureItem()
                            .putParam("storeId", store.stationId)
                            .putParam("storeDistance", store.distance)
                            .putParam("storePrice", store.didiPriceDisplay)
                            .setDispRank(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached when the data is null or its station list is null or empty, for example
            // after a parse that produced nothing.
            collapse(rootHolder);
        }
    }

    private void bindStation(OilStationInfo.Station store, OilViewHolder.StationView stationView) {
        // A null slot view is skipped without any change.
        if (stationView == null) return;
        if (store == null) {
            stationView.root.setVisibility(View.GONE);
            return;
        }

        // A null or empty display price gives empty text; otherwise "¥ " is prefixed, so "7.5"
        // becomes "¥ 7.5", and the symbol is then drawn at 0.6 of the text size.
        String price = TextUtils.isEmpty(store.didiPriceDisplay) ? "" : "¥ " + store.didiPriceDisplay;
        // Set back to VISIBLE because a slot hidden in an earlier bind is reused here.
        stationView.root.setVisibility(View.VISIBLE);
        stationView.titleView.setText(store.stationName);
        stationView.priceView.setText(SpanUtils.setRelativeSize(price, .6f, "¥"));
        stationView.discountView.setText(store.didiDiscountDisplay);
        stationView.distanceView.setText(store.distance + "km");
        stationView.tagView.setText(store.tagDisplay);
        // Hidden when the tag text is empty, so a slot rebound from a tagged station does not keep
        // showing its tag view.
        stationView.tagView.setVisibility(TextUtils.isEmpty(store.tagDisplay) ? View.GONE : View.VISIBLE);
        stationView.root.setOnClickListener(new OilStationClickListener(this, store));
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {
        mCardData = gson.fromJson(object.toString(), OilStationInfo.class);
    }

    public static class OilViewHolder extends FeedBaseHolder {

        public StationView[] stationViews;

        public OilViewHolder(View rootView) {
            super(rootView);
            // The array length fixes the slot count at two, whatever the size of the station list.
            stationViews = new StationView[]{
                    new StationView(rootView.findViewById(R.id.card_0)),
                    new StationView(rootView.findViewById(R.id.card_1))
            };
            // Registers exposure tracking on the card root under module "store"; the per-slot data
            // from bindData is bound under this root.
            ExposureHelper.newTracker(rootView).bindModule("store");
        }

        public class StationView {
            public View root;
            public TextView titleView;
            public TextView tagView;
            public TextView priceView;
            public TextView discountView;
            public TextView distanceView;

            public StationView(View rootView) {
                root = rootView;
                titleView = rootView.findViewById(R.id.tv_title);
                // tagView is found by tv_discount and discountView by tv_price_off; bindStation
                // goes by the field names.
                tagView = rootView.findViewById(R.id.tv_discount);
                priceView = rootView.findViewById(R.id.tv_price);
                discountView = rootView.findViewById(R.id.tv_price_off);
                distanceView = rootView.findViewById(R.id.tv_distance);
            }
        }
    }

}
