/*
 * A placeholder card that only inflates its blank layout: parseData and bindData do nothing, and
 * the holder just wraps the view.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.card.BaseViewHolder;

/**
 * 空白占位卡片
 */
public class FeedHeaderBlankCard extends FeedBaseCard {
    @Override
    public int getLayoutId() {
        return R.layout.feed_header_blank_card;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    /**
     * There are no views to fill, so binding any position changes nothing.
     */
    @Override
    public void bindData(BaseViewHolder holder, int position) {

    }

    @Override
    public void parseData(JsonObject jsonObject, Gson gson) {

    }

    public static class MyViewHolder extends FeedBaseHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
