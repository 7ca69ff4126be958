/*
 * Provides a footer card with no data: it inflates feed_footer_view, binds and parses nothing, and
 * its holder tags the root view with FOOTER_TAG.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.view.View;

import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;

public class FeedFooterLogoCard extends FeedBaseCard {

    public static final String FOOTER_TAG = "FooterLogoTag";

    @Override
    public int getLayoutId() {
        return R.layout.feed_footer_view;
    }

    @Override
    public FooterLogoHolder createHolder(View itemView) {
        return new FooterLogoHolder(itemView);
    }

    @Override
    public void bindHolder(CardViewHolder holder, int pos) {

    }

    @Override
    public void parseData(JsonObject data, Gson gson) {

    }

    public static class FooterLogoHolder extends BaseCardHolder {

        public FooterLogoHolder(View itemView) {
            super(itemView);
            // The tag lets code that holds only the View recognise it as this footer through
            // getTag.
            itemView.setTag(FOOTER_TAG);
        }

    }
}
