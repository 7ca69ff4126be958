/*
 * Shows up to MAX_ITEMS highlighted entries in a single row. parseData maps the JSON onto
 * HotEntryData, and bindHolder gives it to HotEntryCardHolder, which sets the GridLayoutManager's
 * span count to the number of entries and passes the list to HotEntryAdapter. The adapter reports
 * the shown count as every item's view type, so the row layout inflated for each entry depends on
 * how many entries there are. Tapping an entry opens its url through Router and sends a
 * "keyOperation" statistics event on the "home" page, with the tapped position as the rank.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.didichuxing.didiam.widget.glide.RoundedTransformation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.event.StatisticEvent;
import com.garvilix.cube_statistic.event.params.StatisticParams;
import sdk.router.api.Router;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.widget.DividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedHotEntryCard extends FeedBaseCard<FeedHotEntryCard.HotEntryData, FeedHotEntryCard.HotEntryCardHolder> {

    /**
     * Caps both the span count and getItemCount. Entries after the fourth stay in the adapter but
     * are never shown.
     */
    public static final int MAX_ITEMS = 4;

    public static class HotEntryData extends MyBaseCardData implements Serializable {

        /**
         * Has no SerializedName, so Gson matches it to a JSON key spelled typeId.
         */
        public String typeId;

        @SerializedName("payload")
        public ArrayList<HotEntryItem> entryItems;

        @Override
        public String toString() {
            return "HotEntryData{" +
                    "typeId='" + typeId + '\'' +
                    ", entryItems=" + entryItems +
                    '}';
        }
    }

    public static class HotEntryItem implements Serializable {

        @SerializedName("id")
        public int id;

        @SerializedName("entryClassId")
        public int entryClassId;

        @SerializedName("buId")
        public long buId;

        @SerializedName("markId")
        public int markId;

        @SerializedName("buName")
        public String buName;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("url")
        public String url;

        @SerializedName("needLogin")
        public boolean needLogin;

        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("tagColor")
        public String tagColor;

        @Override
        public String toString() {
            return "HotEntryItem{" +
                    "buId=" + buId +
                    ", entryClassId=" + entryClassId +
                    ", markId=" + markId +
                    ", subTitle='" + subTitle + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", id=" + id +
                    ", buName='" + buName + '\'' +
                    ", url='" + url + '\'' +
                    ", needLogin=" + needLogin +
                    "'}";
        }
    }

    @Override
    public void bindHolder(HotEntryCardHolder holder, int pos) {
        holder.bindData(mCardData);
    }

    public FeedHotEntryCard() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_hot_entry_card;
    }

    @Override
    public HotEntryCardHolder createHolder(View itemView) {
        return new HotEntryCardHolder(itemView);
    }

    @Override
    public void parseData(JsonObject data, Gson gson) {
        mCardData = gson.fromJson(data, HotEntryData.class);
    }

    public static class HotEntryCardHolder extends BaseCardHolder {

        public RecyclerView recyclerView;

        GridLayoutManager layoutManager;

        HotEntryAdapter adapter;

        public HotEntryCardHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Starts with one span. bindData sets the count again on each bind, before the new
            // items are handed to the adapter.
            layoutManager = new GridLayoutManager(itemView.getContext(), 1);
            adapter = new HotEntryAdapter();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Builds a HORIZONTAL-orientation decoration with the
            // divider_horizontal_transparent_5dp drawable. It is created once per holder, so
            // rebinding does not add more decorations.
            DividerItemDecoration decoration = new DividerDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
            decoration.setDrawable(recyclerView.getContext().getResources().getDrawable(R.drawable.divider_horizontal_transparent_5dp));
            recyclerView.addItemDecoration(decoration);
        }

        /**
         * The span count is the entry count clamped to 1..MAX_ITEMS: 2 entries give 2 spans, 6
         * give 4, and an empty or null list gives 1, so GridLayoutManager never receives 0. A null
         * data returns before anything changes, while a null entry list still clears the adapter
         * through setItems.
         */
        public void bindData(HotEntryData data) {
            if (data == null) {
                return;
            }
            if (data.entryItems == null) {
                layoutManager.setSpanCount(MIN_SPAN_COUNT);
            } else {
                layoutManager.setSpanCount(Math.max(MIN_SPAN_COUNT, Math.min(data.entryItems.size(), MAX_ITEMS)));
            }
            adapter.setItems(data.entryItems);
        }
    }

    /**
     * Lower bound for the span count, since GridLayoutManager needs at least one span.
     */
    private static final int MIN_SPAN_COUNT = 1;

    public static class HotEntryAdapter extends RecyclerView.Adapter<HotEntryAdapter.HotEntryViewHolder> {

        /**
         * Holds every entry received, which can be more than MAX_ITEMS; getItemCount counts only
         * up to the cap.
         */
        public List<HotEntryItem> items = new ArrayList<>();

        @Override
        public HotEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(HotEntryViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        // viewType is the number of shown items
        public HotEntryViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView;
            // A count of 1 uses hot_entry_item_1, a count of 2 or 3 uses hot_entry_item_3, and any
            // other count, in practice 4, uses hot_entry_item_2.
            switch (viewType) {
                case 1:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_1, parent, false);
                    break;
                case 2:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_3, parent, false);
                    break;
                case 3:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_3, parent, false);
                    break;
                default:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_2, parent, false);
                    break;
            }
            return new HotEntryViewHolder(itemView);
        }

        public void bindItemHolder(HotEntryViewHolder holder, int position) {
            HotEntryItem item = items.get(position);
            // Gson can leave a null element where the JSON array holds null. Such a slot keeps
            // whatever the recycled holder showed before, with no new icon, text or listener.
            if (item == null) {
                return;
            }
            Context context = holder.iconView.getContext();
            // Center-crops and rounds the icon. DiskCacheStrategy.RESULT caches the transformed
            // image rather than the source.
            Glide.with(context)
                    .load(item.iconUrl)
                    .transform(new CenterCrop(context), new RoundedTransformation(context, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.iconView);
            holder.titleView.setText(item.buName);
            holder.subTitleView.setText(item.subTitle);
            // The lambda captures the position at bind time, and onItemClick reports it as the
            // rank.
            holder.itemView.setOnClickListener(v -> onItemClick(item, position, v));
        }

        /**
         * Unlike the entrance card's click handler, this records no history, and the page id is
         * always "home".
         */
        private static void onItemClick(HotEntryItem item, int pos, View view) {
            Router.open(item.url, item.needLogin);
            StatisticEvent.create()
                    .setPageId("home")
                    .setEventId("keyOperation")
                    .setParams(new StatisticParams().put("buId", Long.valueOf(item.buId)).put("buName", item.buName)
                            .setRank(pos))
                    .send();
        }

        @Override
        public int getItemCount() {
            // With 6 items this returns 4, and getItemViewType reuses the same number as the view
            // type.
            return Math.min(items.size(), MAX_ITEMS);
        }

        @Override
        public int getItemViewType(int position) {
            // Every item shares one view type equal to the shown count. When the count changes
            // after setItems, RecyclerView inflates holders from the matching layout instead of
            // reusing holders of another shape.
            return getItemCount();
        }

        /**
         * Copies the given entries into the adapter's own list, and a null argument clears it.
         * notifyDataSetChanged then refreshes counts, types and content together.
         */
        void setItems(List<HotEntryItem> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        static class HotEntryViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;

            public TextView titleView;

            public TextView subTitleView;

            public HotEntryViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_title);
                subTitleView = itemView.findViewById(R.id.tv_sub_title);
            }
        }
    }
}
