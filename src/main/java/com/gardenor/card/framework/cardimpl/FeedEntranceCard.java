/*
 * Shows service entry icons in a grid of columns by rows. parseData maps the JSON to EntranceData.
 * bindData passes it with pageName to the holder, which keeps it and hands the list to
 * EntranceAdapter. The adapter keeps at most pageSize entries, and for each one loads the icon
 * with Glide, sets the title and a click listener, shows an optional mark badge and binds exposure
 * data. columns, rows and pageSize are static, so all instances share them.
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
import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import d.e.e.c.floatingnew.FloatingNewManager;
import app.tracking.exposure.ExposureItem;
import exposure.tracking.ExposureHelper;
import app.card.listener.EntranceItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedEntranceCard extends FeedBaseCard<FeedEntranceCard.EntranceViewHolder, FeedEntranceCard.EntranceData> {
    @Override
    public int getLayoutId() {
        return R.layout.feed_entrance_card;
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {
        // Unlike the car cards, no follow-up runnable is posted after parsing.
        mCardData = gson.fromJson(object.toString(),EntranceData.class);
    }

    @Override
    public EntranceViewHolder createViewHolder(View view) {
        return new EntranceViewHolder(view);
    }

    @Override
    public void bindData(EntranceViewHolder holder, int position) {
        holder.bind(mCardData, pageName);
    }

    public static class EntranceData extends MyBaseCardData implements Serializable {
        @SerializedName("list")
        public ArrayList<EntryItem> entryItems;
    }

    public static class EntryItem implements Serializable {
        @SerializedName("id")
        public int id;

        @SerializedName("buName")
        public String buName;

        @SerializedName("buId")
        public long buId;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("needLogin")
        public boolean needLogin;

        @SerializedName("url")
        public String url;

        @SerializedName("entryClassId")
        public int entryClassId;

        @SerializedName("pinyin")
        public String pinyin;

        @SerializedName("markId")
        public int markId;

        @SerializedName("mark")
        public FloatingNewMark mark;

        /**
         * Builds a synthetic "all services" entry whose buId of -1 marks it apart from server
         * entries; its url, icon and mark stay unset.
         */
        public static EntryItem createAllItem() {
            EntryItem entryItem = new EntryItem();
            entryItem.buName = "全部服务";
            entryItem.buId = -1;
            return entryItem;
        }
    }

    public static class EntranceViewHolder extends FeedBaseHolder {
        public EntranceData entranceData;
        public RecyclerView entryList;
        public EntranceAdapter entryAdapter;

        /**
         * The grid's span count is read from columns here, so changing columns later does not
         * affect holders already built. Exposure tracking is attached to the list under group
         * "entry".
         */
        public EntranceViewHolder(View itemView) {
            super(itemView);
            entryList = itemView.findViewById(R.id.recyclerView);
            entryAdapter = new EntranceAdapter(itemView.getContext());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), columns);
            entryList.setLayoutManager(gridLayoutManager);
            entryList.setAdapter(entryAdapter);
            ExposureHelper.newTracker(entryList).setGroup("entry");
        }

        /**
         * Null data is ignored, so the previous entries stay on screen.
         */
        public void bind(EntranceData entranceData, String pageName) {
            if (entranceData == null) {
                return;
            }
            this.entranceData = entranceData;
            entryAdapter.setEntries(entranceData.entryItems, pageName);
        }
    }

    public static class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceHolder> {
        /**
         * The adapter owns this list; setEntries clears it and refills it, and never keeps the
         * caller's list.
         */
        public List<EntryItem> items = new ArrayList<>();
        public Context context;
        public String pageName;

        public EntranceAdapter(Context context) {
            this.context = context;
        }

        public class EntranceHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView titleView;
            public TextView flagView;

            public EntranceHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.business_entry_icon);
                titleView = itemView.findViewById(R.id.business_entry_title);
                flagView = (TextView)itemView.findViewById(R.id.flag_text);
            }
        }

        @Override
        public EntranceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_entrance, parent, false);
            return new EntranceHolder(view);
        }

        @Override
        public void onBindViewHolder(EntranceHolder holder, int position) {
            // Holders are reused, so the flag is set to GONE on every bind before the mark is
            // checked. With a mark, its text is set and the flag and item views are handed to
            // FloatingNewManager.
            EntryItem entryItem = items.get(position);
            Glide.with(context).load(entryItem.iconUrl).placeholder(R.drawable.placeholder_circle).into(holder.iconView);
            holder.titleView.setText(entryItem.buName);
            // A new listener is made on each bind, carrying this adapter, the entry and its
            // position.
            holder.itemView.setOnClickListener(new EntranceItemClickListener(this,entryItem, position));
            holder.flagView.setVisibility(View.GONE);
            if (entryItem.mark != null) {
                holder.flagView.setText(entryItem.mark.content);
                FloatingNewManager.getInstance().bindView(entryItem.mark,holder.flagView,holder.itemView);
            }
            // Records the entry's target url and its display rank, which equals the adapter
            // position.
            ExposureHelper.bindExposureData(holder.itemView, new ExposureItem().setToUrl(entryItem.url)
                    .setDispRank(position));//曝光绑定
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null list leaves both the items and pageName unchanged. The list is capped at
         * pageSize: with pageSize 8, 10 entries keep the first 8, exactly 8 keep all 8, and 5 keep
         * all 5. The items are copied into the adapter's own list, and then the whole list is
         * redrawn.
         */
        public void setEntries(List<EntryItem> entryItems, String pageName) {
            if (entryItems == null) {//错误顺延
                return;
            }
            this.pageName = pageName;
            items.clear();
            if (entryItems.size()> pageSize - 1) {
                items.addAll(entryItems.subList(0,pageSize));
            } else {
                items.addAll(entryItems);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Grid width used by new holders; with rows it gave pageSize.
     */
    public static int columns = 4;
    public static int rows = 2;
    /**
     * Computed once, when the class is initialised (4 * 2 = 8); changing columns or rows
     * afterwards does not update it.
     */
    public static int pageSize = columns * rows;
}
