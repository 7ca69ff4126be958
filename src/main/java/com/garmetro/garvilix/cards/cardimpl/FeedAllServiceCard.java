/*
 * Shows a service card with a title, a tappable banner image and a vertical list of service
 * entries, all parsed from JSON into AllServiceCardData. parseData stores the data in mCardData.
 * Each bind pushes the entry list into the holder's adapter, sets the title from the card name and
 * loads iconUrl with Glide. Tapping the image jumps to the card url and sends a tracking event.
 * Null or empty data clears these views instead.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.trace.Tracker;
import com.garvilix.cube_statistic.trace.param.TraceParams;
import sdk.router.api.Router;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.cards.adapter.ServiceEntryAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw FeedBaseCard, so holders arrive as CardViewHolder and are cast back. The cast
 * holds because createViewHolder always returns a ServiceViewHolder.
 */
public class FeedAllServiceCard extends FeedBaseCard {

    @Override
    public void onBindViewBusi(CardViewHolder holder, int position) {
        bindServiceCard((ServiceViewHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View layoutView) {
        return newHolder(layoutView);
    }

    @Override
    public void parseData(JsonObject dataObject, Gson gson) {
        mCardData = gson.fromJson(dataObject, AllServiceCardData.class);
    }

    public ServiceViewHolder newHolder(View layoutView) {
        // dataId is read only when the holder is built and handed to its adapter. Later binds do
        // not pass it again.
        return new ServiceViewHolder(layoutView, dataId);
    }

    public void bindServiceCard(ServiceViewHolder holder, int index) {
        // If the data or its entry list is null or empty, the holder is cleared of whatever it
        // showed before.
        if (null == mCardData ||
                null == ((AllServiceCardData) mCardData).mItemList ||
                0 == ((AllServiceCardData) mCardData).mItemList.size()) {
            holder.adapter.setEntries(new ArrayList<AllServiceItem>());
            holder.adapter.notifyDataSetChanged();
            holder.titleView.setText(null);
            // Cancels any pending Glide load into the view before clearing it, so a late image
            // does not reappear on emptied content.
            Glide.clear(holder.titleBgView);
            holder.titleBgView.setImageDrawable(null);
            holder.titleBgView.setOnClickListener(null);
            return;
        }

        // The adapter gets the parsed list itself and is told to redraw fully on each bind.
        holder.adapter.setEntries(((AllServiceCardData) mCardData).mItemList);
        holder.adapter.notifyDataSetChanged();

        holder.titleView.setText(((AllServiceCardData)mCardData).name);
        Glide.with(holder.rootView.getContext())
                .load(((AllServiceCardData)mCardData).iconUrl)
                .asBitmap()
                .into(holder.titleBgView);
        // The listener keeps the bind position, but the card data is read again when the image is
        // tapped.
        holder.titleBgView.setOnClickListener((View v) -> onServiceClick(index, v));
    }

    private void onServiceClick(int index, View v){
        // url is the inherited header url, so the banner image and the header title lead to the
        // same target.
        Router.jump(((AllServiceCardData)mCardData).url,false);
        Tracker.create()
                .page("home")
                .event("carOperation")
                .position(index)
                .params(new TraceParams()
                        .put("buId",((AllServiceCardData)mCardData).id)
                        .put("buName",((AllServiceCardData)mCardData).name)
                        .put("entryType","main")
                        .put("cardId",dataId)
                )
                .send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_all_service_card;
    }

    /**
     * Inherits the header fields, so one JSON object describes both the header and the service
     * list. The rows come from "entries".
     */
    public static class AllServiceCardData extends MyBaseCardData implements Serializable {

        @SerializedName("entries")
        public List<AllServiceItem> mItemList; //服务列表

        @SerializedName("id")
        public String id; // 微业务线id

        @SerializedName("name")
        public String name; // 微业务线名字

        @SerializedName("iconUrl")
        public String iconUrl; // banner图片url
    }

    public static class AllServiceItem implements Serializable {
        @SerializedName("url")
        public String url;

        @SerializedName("buId")
        public String buId; //微业务线id

        /**
         * Filled from the JSON key "buName".
         */
        @SerializedName("buName")
        public String title; //服务标题

        @SerializedName("subTitle")
        public String subTitle; //服务副标题

        @SerializedName("needLogin")
        public boolean needLogin; //是否中台登录
    }

    public static class ServiceViewHolder extends BaseCardHolder {
        TextView titleView;
        ImageView titleBgView;

        RecyclerView recyclerView;

        ServiceEntryAdapter adapter;

        public ServiceViewHolder(View itemView, String dataId) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.card_service_title);
            titleBgView = (ImageView)itemView.findViewById(R.id.card_service_title_bg);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.card_service_list);
            // Entries stack vertically, in order. The adapter is made once per holder and reused
            // across binds.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    itemView.getContext(), OrientationHelper.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            adapter = new ServiceEntryAdapter(dataId);
            recyclerView.setAdapter(adapter);
        }
    }
}
