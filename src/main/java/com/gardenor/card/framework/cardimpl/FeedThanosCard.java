/*
 * Embeds a page loaded from a url in a card. parseData reads a height and a url from the card
 * JSON. bindData sets the view's height from the height in dp and loads the url, but skips all of
 * this when the view already holds that same url.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.View;
import android.view.ViewGroup;

import com.didi.thanos.weex.ThanosView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import ui.text.filter.DensityUtils;

public class FeedThanosCard extends FeedBaseCard<FeedThanosCard.MyViewHolder, FeedThanosCard.ThanosCardData> {

    @Override
    public int getLayoutId() {
        return R.layout.cube_thanos_card;
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {
        // Parses the JsonObject tree directly, without turning it into a string first.
        mCardData = gson.fromJson(object, ThanosCardData.class);
    }

    @Override
    public MyViewHolder createViewHolder(View rootView) {
        return new MyViewHolder(rootView);
    }

    @Override
    public void bindData(MyViewHolder rootHolder, int pos) {
        // With null data, the view keeps whatever it showed before.
        if (mCardData == null) return;
        // the view's tag holds the url it last loaded; reload only when it changes
        String cachedUrl = rootHolder.thanosView.getTag() instanceof String ?
                (String) rootHolder.thanosView.getTag() : null;
        // A null url never loads; a new url, for example after the holder is reused for another
        // card, sets the height, url and tag and then loads.
        if (mCardData.url != null && !mCardData.url.equals(cachedUrl)) {
            ViewGroup.LayoutParams layoutParams = rootHolder.thanosView.getLayoutParams();
            // Converts the height from dp to pixels; a height missing from the JSON stays 0, the
            // int default.
            layoutParams.height = DensityUtils.dpToPx(rootHolder.thanosView.getContext(), mCardData.height);
            rootHolder.thanosView.setLayoutParams(layoutParams);
            rootHolder.thanosView.setUrl(mCardData.url);
            // The tag is written before loadUrl, so a later bind with the same url is skipped.
            rootHolder.thanosView.setTag(mCardData.url);
            rootHolder.thanosView.loadUrl();
        }

    }

    public static class ThanosCardData {
        @SerializedName("height")
        public int height;
        @SerializedName("url")
        public String url;
    }

    public static class MyViewHolder extends FeedBaseHolder {
        public ThanosView thanosView;

        public MyViewHolder(View rootView) {
            super(rootView);
            thanosView = rootView.findViewById(R.id.thanos_view);
        }
    }

}
