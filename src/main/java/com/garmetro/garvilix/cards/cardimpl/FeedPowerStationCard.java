/*
 * Declares a charging-station card whose view holder looks up two card views, card_0 and card_1,
 * and whose layout is feed_power_station_card. onBindView casts the holder to
 * PowerStationViewHolder and passes it to bindPowerStation. createViewHolder delegates to
 * newViewHolder.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.view.View;

import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;

/**
 * 充电站动态 FeedCard 动态流卡片
 */
public class FeedPowerStationCard extends FeedBaseCard {

    /**
     * 附近充电站信息
     */
    public static class PowerStationInfo extends FeedBaseCard.MyBaseCardData{
    }

    /**
     * 附近充电站
     */
    public static class PowerStationViewHolder extends BaseCardHolder {

        View leftCard;
        View rightCard;

        public PowerStationViewHolder(View itemView) {
            super(itemView);
            // The two ids name the left and right card slots of the layout.
            leftCard = itemView.findViewById(R.id.card_0);
            rightCard = itemView.findViewById(R.id.card_1);
        }
    }


    @Override
    public void onBindView(CardViewHolder holder, int position) {
        // The cast requires a holder of type PowerStationViewHolder.
        bindPowerStation((PowerStationViewHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public PowerStationViewHolder newViewHolder(View itemView) {
        return null;
    }

    @Override
    public void parseData(JsonObject jsonData, Gson gson) {
    }

    /**
     * 绑定充电站信息
     */
    public void bindPowerStation(PowerStationViewHolder holder, int position) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_power_station_card;
    }
}
