/*
 * Provides a card that only inflates feed_header_blank_card. It carries no data, so parseData and
 * bindHolder do nothing, and its holder adds nothing to BaseCardHolder.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.view.View;

import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;

public class FeedHeaderBlankCard extends FeedBaseCard {

    @Override
    public int getLayoutId() {
        return R.layout.feed_header_blank_card;
    }

    @Override
    public HeaderBlankHolder createHolder(View itemView) {
        return new HeaderBlankHolder(itemView);
    }

    @Override
    public void bindHolder(CardViewHolder holder, int pos) {

    }

    @Override
    public void parseData(JsonObject data, Gson gson) {

    }

    /**
     * Exists so that createHolder can return a concrete BaseCardHolder for the blank layout.
     */
    public static class HeaderBlankHolder extends BaseCardHolder {

        public HeaderBlankHolder(View itemView) {
            super(itemView);
        }
    }
}
