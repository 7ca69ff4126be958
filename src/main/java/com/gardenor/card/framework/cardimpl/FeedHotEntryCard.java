/*
 * Shows up to four entry tiles in one grid row. parseData maps the JSON into HotEntryData, and
 * bindData hands that to the holder. The holder sets the span count and copies the items into its
 * EntryAdapter. The adapter picks a tile layout from how many tiles it shows, then binds the icon,
 * titles, click listener and exposure data for each tile. MAX_ENTRY_COUNT caps both the span count
 * and the adapter's item count, which keeps the two equal.
 */
package com.gardenor.card.framework.cardimpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.didichuxing.cube.widget.GridItemDecorator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import app.ui.transform.UniformCornerTransformation;
import app.tracking.exposure.ExposureItem;
import exposure.tracking.ExposureHelper;
import app.card.listener.HotEntryClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 热门入口运营卡片
 */

public class FeedHotEntryCard extends FeedBaseCard<FeedHotEntryCard.HotEntryViewHolder, FeedHotEntryCard.HotEntryData> {
    /**
     * Upper bound on tiles shown, used by both the span count and getItemCount so all shown tiles
     * fit on one row.
     */
    public static final  int MAX_ENTRY_COUNT = 4;

    @Override
    public int getLayoutId() {
        return R.layout.feed_hot_entry_card;
    }

    @Override
    public HotEntryViewHolder createViewHolder(View view) {
        return new HotEntryViewHolder(view);
    }

    @Override
    public void bindData(HotEntryViewHolder holder, int position) {
        holder.bindEntryData(mCardData);
    }


    @Override
    public void parseData(JsonObject jo, Gson gson) {
        // Replaces mCardData; the JSON "list" key fills entryItems.
        mCardData = gson.fromJson(jo, HotEntryData.class);
    }


    /**
     * 热门入口运营数据
     */
    public static class HotEntryData extends FeedBaseCard.MyBaseCardData implements Serializable {
        public String typeId; //类型
        @SerializedName("list")
        public ArrayList<HotEntryItem> entryItems;
        @Override
        public String toString() {
            return "HotEntryData{" +
                    "typeId='" + typeId + '\'' +
                    ", entryItems=" + entryItems +
                    '}';
        }
    }


    /**
     * 热门入口卡片
     */
    public static class HotEntryViewHolder extends FeedBaseHolder {

        public RecyclerView recyclerView;
        public EntryAdapter entryAdapter;
        public GridLayoutManager layoutManager;

        public HotEntryViewHolder(View itemView) {
            super(itemView);
            // Each holder builds one adapter and one layout manager and keeps them; each bind
            // changes only the span count and the items.
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // 默认一列
            layoutManager = new GridLayoutManager(itemView.getContext(), 1);
            entryAdapter = new EntryAdapter();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(entryAdapter);
            GridItemDecorator itemDecorator = new GridItemDecorator(recyclerView.getContext(), 0);
            // Spaces the tiles with the divider drawable through a grid item decoration.
            itemDecorator.setDrawable(recyclerView.getContext().getResources().getDrawable(R.drawable.divider_horizontal_transparent_5dp));
            recyclerView.addItemDecoration(itemDecorator);
            // Exposure tracking is registered on the RecyclerView under keyOperation; each tile
            // attaches its own data in onBindViewHolder.
            ExposureHelper.newTracker(recyclerView).bindEvent("keyOperation");
        }

        public void bindEntryData(HotEntryData entryData) {
            // When the data is null the method returns early, so the adapter keeps showing its
            // previous items.
            if (entryData == null) {
                return;
            }
            //至少一列
            if (entryData.entryItems == null) {
                layoutManager.setSpanCount(1);
            } else {//分组数
                // The span count equals the number of tiles shown, clamped to 1..MAX_ENTRY_COUNT.
                // For example, 3 items give 3 spans, 6 items give 4 and an empty list gives 1.
                layoutManager.setSpanCount(Math.max(1, Math.min(entryData.entryItems.size(),
                        FeedHotEntryCard.MAX_ENTRY_COUNT)));
            }
            // Called even when entryItems is null, in which case setItems empties the adapter.
            entryAdapter.setItems(entryData.entryItems);
        }
    }


    /**
     * 热门入口适配器
     */
    public static class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryItemViewHolder> {
        /**
         * The adapter's own list: setItems clears and refills it instead of holding the caller's
         * list.
         */
        public List<FeedHotEntryCard.HotEntryItem> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(EntryItemViewHolder holder, int position) {
            // Items are copied as given, so null entries can occur. Such a position is left
            // unbound and keeps whatever the recycled view showed.
            FeedHotEntryCard.HotEntryItem item = items.get(position);
            if (item == null) {
                return;
            }
            Context context = holder.icon.getContext();
            // Center-crops the icon, then applies uniform corners with 4.0 as the radius argument.
            // The transformed result is cached on disk with the RESOURCE strategy.
            Glide.with(context)
                    .load(item.iconUrl)
                    .transform(new CenterCrop(), new UniformCornerTransformation(context, 4.0F))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.icon);
            holder.title.setText(item.buName);
            holder.subTitle.setText(item.subTitle);
            holder.itemView.setOnClickListener(new HotEntryClickListener(this,
                    item, position));
            // The exposure rank is the adapter position, the same index passed to the click
            // listener.
            ExposureHelper.bindExposureData(holder.itemView, new ExposureItem()
                    .putParam("buId", item.buId)
                    .setDispRank(position)
                    .putParam("buName", item.buName));
        }

        @Override
        public int getItemCount() {
            // Only the first MAX_ENTRY_COUNT items are shown; further items stay in the list but
            // are never bound.
            return Math.min(items.size(), FeedHotEntryCard.MAX_ENTRY_COUNT);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports the current item count as its view type, so the tile layout
            // depends on how many tiles show, not on the item. For example, 2 items both use the
            // case-2 layout. When the count changes, RecyclerView creates new holders for the new
            // type.
            return getItemCount();
        }

        @Override
        public EntryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // getItemViewType can only yield 1 to 4 here. Counts 2 and 3 share one layout, and 4
            // falls to the default case.
            switch (viewType) {
                case 1 :
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_1, parent, false);
                    break;
                case 2 :
                    //当前返回一样的样式
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_3, parent, false);
                    break;
                case 3 :
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_3, parent, false);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_entry_item_2, parent, false);
                    break;
            }
            return new EntryItemViewHolder(view);
        }

        public void setItems(List<FeedHotEntryCard.HotEntryItem> entryList) {
            // Clearing and then calling addAll keeps the same list instance. notifyDataSetChanged
            // then rebinds every tile, which also picks up a changed view type.
            items.clear();
            if (entryList != null) {
                items.addAll(entryList);
            }
            notifyDataSetChanged();
        }

        /**
         * 列表项
         */
        public static class EntryItemViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView title;
            public TextView subTitle;

            public EntryItemViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_icon);
                title = itemView.findViewById(R.id.tv_title);
                subTitle = itemView.findViewById(R.id.tv_sub_title);
            }
        }
    }


    /**
     * 单个热门入口数据
     */
    public static class HotEntryItem implements Serializable {
        /**
         * onBindViewHolder reads iconUrl, buName, subTitle and buId; the whole item is handed to
         * the click listener.
         */
        @SerializedName("buId")
        public long buId;
        @SerializedName("entryClassId")
        public int entryClassId;
        @SerializedName("markId")
        public int markId;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("tagColor")
        public String tagColor;
        @SerializedName("id")
        public int id;
        @SerializedName("buName")
        public String buName;
        @SerializedName("url")
        public String url;
        @SerializedName("needLogin")
        public boolean needLogin;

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
                    '\'' +
                    '}';
        }
    }
}
