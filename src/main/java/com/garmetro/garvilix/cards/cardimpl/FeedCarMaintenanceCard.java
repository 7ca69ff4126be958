/*
 * Shows a card of maintenance items from JSON in a horizontally scrolling grid with two rows.
 * parseData stores a CarMaintenanceCardData in mCardData. Each bind hands its item list to the
 * holder's MaintenanceItemAdapter and refreshes it, or hands over an empty list when there is
 * nothing to show. The holder builds the grid and the adapter once; every bind after that only
 * swaps the items.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.cards.adapter.MaintenanceItemAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedCarMaintenanceCard extends FeedBaseCard {

    /**
     * Prices arrive as strings from the JSON keys ending in Str and are not parsed as numbers
     * here.
     */
    public static class CarMaintenanceItem implements Serializable {
        @SerializedName("title")
        public String title; // 项目标题

        @SerializedName("pic")
        public String imgUrl;

        @SerializedName("originalPriceStr")
        public String origPrice;

        @SerializedName("promotionPriceStr")
        public String price;

        @SerializedName("jumpUrl")
        public String jumpUrl;
    }

    public static class CarMaintenanceCardData extends MyBaseCardData implements Serializable {

        @SerializedName("itemList")
        public List<CarMaintenanceItem> mItemList;
    }

    public static class MaintenanceHolder extends BaseCardHolder {

        MaintenanceItemAdapter itemAdapter;
        RecyclerView recyclerView;

        public MaintenanceHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.card_maintenance_list);
            // With span count 2 and HORIZONTAL orientation, spans are rows. Items therefore fill
            // column by column: items 0 and 1 form the first column, items 2 and 3 the second.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(itemView.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            itemAdapter = new MaintenanceItemAdapter();
            recyclerView.setAdapter(itemAdapter);
        }

    }



    @Override
    public void onBindView(CardViewHolder holder, int position) {
        bindMaintenance((MaintenanceHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View cardView) {
        return createHolder(cardView);
    }

    @Override
    public void parseData(JsonObject obj, Gson gson) {
        // Replaces the previous data; a JSON null yields null here, which bindMaintenance treats
        // as an empty list.
        mCardData = gson.fromJson(obj, CarMaintenanceCardData.class);
    }

    public MaintenanceHolder createHolder(View itemView) {
        return new MaintenanceHolder(itemView);
    }

    public void bindMaintenance(MaintenanceHolder holder, int position) {
        // Null data, a null list or an empty list clears the adapter, so a recycled holder shows
        // none of the items it last had.
        if (mCardData == null ||
                ((CarMaintenanceCardData)mCardData).mItemList == null ||
                ((CarMaintenanceCardData)mCardData).mItemList.size() == 0) {
            holder.itemAdapter.setItems(new ArrayList<CarMaintenanceItem>());
            holder.itemAdapter.notifyDataSetChanged();
            return;
        }

        // The adapter receives the card's own list object, not a copy made in this code.
        holder.itemAdapter.setItems(((CarMaintenanceCardData) mCardData).mItemList);
        holder.itemAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.feed_car_maintenance_card;
    }
}
