/*
 * Card that shows a titled, vertical list of service entries parsed from JSON. parseData fills
 * mCardData through Gson. The holder builds one RecyclerView with its own adapter when it is
 * created. bindData either pushes the entries, title and background image into that holder or
 * resets every view when there is nothing to show.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.widget.AllServiceListAdapter;

import app.card.listener.AllServiceClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedAllServiceCard extends FeedBaseCard<FeedAllServiceCard.AllServiceViewHolder, FeedAllServiceCard.AllServiceCardData> {

    /**
     * One entry of the list; the JSON key "buName" fills title.
     */
    public static class AllServiceItem implements Serializable {
        @SerializedName("buName")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("needLogin")
        public boolean needLogin;
        @SerializedName("url")
        public String url;
        @SerializedName("buId")
        public String buId;
    }



    public static class AllServiceCardData extends MyBaseCardData implements Serializable {

        @SerializedName("iconUrl")
        public String iconUrl;
        /**
         * Read from the JSON key "entries"; bindData handles both null and empty.
         */
        @SerializedName("entries")
        public List<AllServiceItem> mItemList;
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;

    }

    @Override
    public void parseData(JsonObject json, Gson gson) {
        mCardData = gson.fromJson(json, AllServiceCardData.class);
    }

    public static class AllServiceViewHolder extends FeedBaseHolder {
        public ImageView titleBgView;
        public TextView titleView;
        public RecyclerView serviceList;
        public AllServiceListAdapter adapter;

        /**
         * The list view, its vertical LinearLayoutManager and the adapter are created once per
         * holder and reused for every card later bound to it; the pageName argument is passed only
         * to the adapter.
         */
        public AllServiceViewHolder(View itemView, String pageName) {
            super(itemView);
            titleView = itemView.findViewById(R.id.card_service_title);
            titleBgView = itemView.findViewById(R.id.card_service_title_bg);
            serviceList = itemView.findViewById(R.id.card_service_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                    RecyclerView.VERTICAL, false);
            serviceList.setLayoutManager(layoutManager);
            adapter = new AllServiceListAdapter(pageName);
            serviceList.setAdapter(adapter);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_all_service_card;
    }

    @Override
    public AllServiceViewHolder createViewHolder(View itemView) {
        // Passes the card's dataId as the holder's pageName argument.
        return new AllServiceViewHolder(itemView, dataId);
    }

    @Override
    public void bindData(AllServiceViewHolder holder, int position) {
        // Missing data or an empty list does not collapse. A reused holder is cleared of whatever a
        // previous card put into it.
        if (mCardData != null && mCardData.mItemList != null && mCardData.mItemList.size() != 0) {
            // The adapter instance is the same on every bind, so a new list must be followed by a
            // full notifyDataSetChanged.
            holder.adapter.setItems(mCardData.mItemList);
            holder.adapter.notifyDataSetChanged();
            holder.titleView.setText(mCardData.name);
            Glide.with(holder.itemView.getContext()).asBitmap().load(mCardData.iconUrl).into(holder.titleBgView);
            // A new listener carrying this card and its position replaces any listener that a
            // previous bind left.
            holder.titleBgView.setOnClickListener(new AllServiceClickListener(this, position));
        } else {
            holder.adapter.setItems(new ArrayList<AllServiceItem>());
            holder.adapter.notifyDataSetChanged();
            holder.titleView.setText(null);
            // Clearing the Glide request first keeps a pending load from a previous card from
            // landing in the view after it has been emptied.
            Glide.with(holder.itemView.getContext()).clear(holder.titleBgView);
            holder.titleBgView.setImageDrawable(null);
            holder.titleBgView.setOnClickListener(null);
        }
    }
}
