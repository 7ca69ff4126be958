/*
 * Shows a news card. parseData turns the card JSON into a list of news items. bindData hands that
 * list to a looping pager adapter, which the view holder builds once. The holder links the pager
 * to its adapter and sets an item-click listener on the pager, while bindData sets a card-level
 * click listener on the logo on each bind.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.View;
import android.widget.ImageView;

import com.didichuxing.cube.widget.LoopPagerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.bean.RpcNewsListInfo;

import app.card.listener.NewsCardClickListener;
import app.card.listener.NewsPagerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedNewsCard extends FeedBaseCard<FeedNewsCard.MyViewHolder, FeedNewsCard.MyCardData> {

    @Override
    public int getLayoutId() {
        return R.layout.feed_news_card;
    }

    @Override
    public MyViewHolder createViewHolder(View rootView) {
        return new MyViewHolder(rootView);
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {
        // The JsonObject is turned back into a string and parsed again; Gson maps the "items" key
        // to MyCardData.items.
        mCardData = gson.fromJson(object.toString(), MyCardData.class);
    }

    @Override
    public void bindData(MyViewHolder rootHolder, int pos) {
        if (mCardData != null) {
            // When mCardData is null, the adapter keeps the items from the previous bind; the logo
            // listener below is set either way.
            rootHolder.adapter.setItems(mCardData.items);
        }
        rootHolder.logoView.setOnClickListener(new NewsCardClickListener(this));
    }

    public static class MyCardData extends MyBaseCardData implements Serializable {
        @SerializedName("items")
        public ArrayList<RpcNewsListInfo.ItemData> items;
    }

    public static class MyViewHolder extends FeedBaseHolder {
        public ImageView logoView;
        public LoopPagerView pagerView;
        public FeedNewsCardAdapter adapter;

        public MyViewHolder(View rootView) {
            super(rootView);
            logoView = rootView.findViewById(R.id.news_card_logo);
            pagerView = rootView.findViewById(R.id.news_loop_pager_view);
            // The adapter takes the pager when it is built and then becomes the pager's adapter,
            // so one adapter lives as long as the holder and is reused across binds.
            adapter = new FeedNewsCardAdapter(pagerView);
            pagerView.setAdapter(adapter);
            pagerView.setOnItemClickListener(new NewsPagerItemClickListener(this));
        }
    }

}
