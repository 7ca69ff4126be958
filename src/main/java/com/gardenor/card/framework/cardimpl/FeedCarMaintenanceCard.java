/*
 * Renders a card of maintenance offers. parseData turns the card JSON into CarMaintenanceCardData
 * through Gson. createViewHolder builds a holder whose RecyclerView is a two-row horizontal grid
 * with its own adapter. bindData pushes the parsed item list into that adapter and refreshes it.
 * parseData and bindData share mCardData, so parseData must run before bindData or the card binds
 * as empty.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.widget.CarMaintenanceListAdapter;

import exposure.tracking.ExposureHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedCarMaintenanceCard extends FeedBaseCard<FeedCarMaintenanceCard.CarMaintenanceViewHolder, FeedCarMaintenanceCard.CarMaintenanceCardData> {
    @Override
    public int getLayoutId() {
        return R.layout.feed_car_maintenance_card;
    }

    public FeedCarMaintenanceCard() {
    }

    @Override
    public void parseData(JsonObject json, Gson gson) {
        // Gson fills mItemList from the "list" key through @SerializedName; if the key is missing
        // the list stays null, which bindData treats like an empty list.
        mCardData = gson.fromJson(json, CarMaintenanceCardData.class);
    }

    @Override
    public CarMaintenanceViewHolder createViewHolder(View cardView) {
        return new CarMaintenanceViewHolder(cardView);
    }

    @Override
    public void bindData(CarMaintenanceViewHolder holder, int position) {
        // A null or empty list clears the adapter, so a recycled holder shows none of the items
        // it showed before.
        if (mCardData == null || mCardData.mItemList == null || mCardData.mItemList.size() == 0) {
            holder.adapter.setItems(new ArrayList<CarMaintenanceItem>());
            holder.adapter.notifyDataSetChanged();
            return;
        }
        holder.adapter.setItems(mCardData.mItemList);
        // notifyDataSetChanged redraws every tile, since no per-item change is reported to the
        // adapter.
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Only the "list" key is declared here; any other card fields come from MyBaseCardData.
     */
    public static class CarMaintenanceCardData extends MyBaseCardData implements Serializable {

        @SerializedName("list")
        public List<CarMaintenanceItem> mItemList;
    }

    /**
     * One offer tile. Each field takes the JSON key named in its annotation, so
     * "promotionPriceStr" lands in price and "originalPriceStr" in origPrice, both kept as strings
     * exactly as received.
     */
    public static class CarMaintenanceItem implements Serializable {

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("pic")
        public String imgUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("promotionPriceStr")
        public String price;

        @SerializedName("originalPriceStr")
        public String origPrice;

    }

    public static class CarMaintenanceViewHolder extends FeedBaseHolder {
        public RecyclerView recyclerView;
        public CarMaintenanceListAdapter adapter;

        public CarMaintenanceViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.card_maintenance_list);
            // A span count of 2 with HORIZONTAL orientation gives two rows that fill column by
            // column and scroll sideways.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 2, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            // The adapter is created once per holder and kept; each bindData call only swaps its
            // items.
            adapter = new CarMaintenanceListAdapter();
            recyclerView.setAdapter(adapter);

            // exposure tracking for the list
            ExposureHelper.with(recyclerView).setTrackTag("maint");
        }

    }
}
