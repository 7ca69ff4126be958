/*
 * Shows a fixed footer logo layout with no data: parseData and bindData do nothing. The holder
 * tags its root view with TAG so the footer view can be identified by that tag.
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
 * Extends the raw FeedBaseCard type, so bindData receives a plain BaseViewHolder.
 */
public class FeedFooterLogoCard extends FeedBaseCard {

    public static final String TAG = "FooterLogoTag";

    @Override
    public int getLayoutId() {
        return R.layout.feed_footer_view;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {

    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {

    }


    public static class MyViewHolder extends FeedBaseHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(TAG);
        }
    }
}
