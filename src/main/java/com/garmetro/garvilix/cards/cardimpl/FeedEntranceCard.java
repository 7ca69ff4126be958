/*
 * Shows a grid of service entries taken from a card's JSON "payload" array. parseData fills
 * mCardData, and bindHolder passes it with pageName to EntranceCardHolder, which hands the list to
 * EntranceAdapter for a RecyclerView that is columnCount wide. The adapter keeps its own copy of
 * at most maxEntryCount entries. When an entry is tapped, it opens the entry's url through Router,
 * records the entry in HistoryServiceManager and sends a statistics event whose page and event ids
 * depend on the pageName it was last given.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;
import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMarkManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.event.StatisticEvent;
import com.garvilix.cube_statistic.event.params.StatisticParams;
import sdk.router.api.Router;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.global.util.HistoryServiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedEntranceCard extends FeedBaseCard<FeedEntranceCard.EntranceData, FeedEntranceCard.EntranceCardHolder> {

    public static int columnCount = 4;
    public static int rowCount = 2;
    /**
     * Computed once, when the class is initialized, from the starting values (4 × 2 = 8).
     * Assigning columnCount or rowCount later does not change it, and updateEntries uses it as the
     * cap on shown entries.
     */
    public static int maxEntryCount = columnCount * rowCount;

    public static class EntranceData extends MyBaseCardData implements Serializable {

        /**
         * Gson fills this from the JSON "payload" array and leaves it null when that key is
         * absent. A null list makes updateEntries return early and keep the entries already shown.
         */
        @SerializedName("payload")
        public ArrayList<EntryItem> entryItems;

    }

    public static class EntryItem implements Serializable {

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

        @SerializedName("pinyin")
        public String pinyin;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("url")
        public String url;

        @SerializedName("needLogin")
        public boolean needLogin;

        /**
         * Optional. When present, bindItemHolder puts its content in the flag view and passes it
         * to FloatingNewMarkManager.
         */
        @SerializedName("mark")
        public FloatingNewMark mark;

        /**
         * Builds an entry that has only a name and buId -1; url, iconUrl and mark stay null and
         * needLogin stays false.
         */
        public static EntryItem createAllServicesItem() {
            EntryItem item = new EntryItem();
            item.buName = "全部服务";
            item.buId = -1L;
            return item;
        }
    }

    public static class EntranceCardHolder extends BaseCardHolder {

        EntranceData data;

        EntranceAdapter adapter;

        RecyclerView recyclerView;

        /**
         * The column count is read from columnCount when the holder is built, so each holder keeps
         * the value it saw then. One adapter is created per holder and reused across binds.
         */
        EntranceCardHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            adapter = new EntranceAdapter(itemView.getContext());
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), columnCount);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        /**
         * A null data leaves the adapter's current entries in place. Otherwise pageName is passed
         * on so that click statistics can be tagged with it.
         */
        public void bindData(EntranceData data, String pageName) {
            if (data == null) {
                return;
            }
            this.data = data;
            adapter.updateEntries(data.entryItems, pageName);
        }
    }

    public static class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {

        Context context;

        String pageName;

        /**
         * The list of entries shown. updateEntries clears and refills it rather than replacing it,
         * so the caller's list object is not kept.
         */
        List<EntryItem> entryItems = new ArrayList<>();

        public EntranceAdapter(Context context) {
            this.context = context;
        }

        @Override
        public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(EntranceViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        public EntranceViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new EntranceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_entrance, parent, false));
        }

        public void bindItemHolder(EntranceViewHolder holder, int position) {
            final EntryItem item = entryItems.get(position);
            Glide.with(context).load(item.iconUrl).placeholder(R.drawable.placeholder_circle).into(holder.iconView);
            holder.titleView.setText(item.buName);
            // The lambda captures the position at bind time, and onEntryClick reports it as the
            // rank.
            holder.itemView.setOnClickListener(view -> onEntryClick(item, position, view));

            // Holders are recycled, so the flag is hidden on every bind; otherwise a mark from an
            // earlier item would stay visible on an item without one.
            holder.flagView.setVisibility(View.GONE);
            if (item.mark != null) {
                holder.flagView.setText(item.mark.content);
                FloatingNewMarkManager.getInstance().bindMark(item.mark, holder.flagView, holder.itemView);
            }
        }

        private void onEntryClick(EntryItem item, int position, View view) {
            Router.open(item.url, item.needLogin);
            HistoryServiceManager.getInstance().addHistory(item.buId, item.buName, item.url, item.needLogin);
            // Page id is "home" when pageName is "首页", "mine" for "我的" and "unknown" otherwise.
            // The event id is "entry" only for "首页", so "我的" and any other page send
            // "commonService". buId is boxed, and the position captured at bind time becomes the
            // rank.
            StatisticEvent.create()
                    .setPageId(pageName.equals("首页") ? "home" :
                            (pageName.equals("我的") ? "mine" : "unknown"))
                    .setEventId(pageName.equals("首页") ? "entry" : "commonService")
                    .setParams(new StatisticParams().put("buId", Long.valueOf(item.buId)).put("buName", item.buName)
                            .setRank(position))
                    .send();
        }

        /**
         * A null list is ignored, which keeps both the old entries and the old pageName. With a
         * cap of 8, a list of 10 is cut to its first 8 through subList, a list of exactly 8 also
         * takes that branch with the same result, and shorter lists are copied whole.
         */
        public void updateEntries(List<EntryItem> entryItems, String pageName) {
            if (entryItems == null) {
                return;
            }
            this.pageName = pageName;
            this.entryItems.clear();
            // show at most maxEntryCount entries
            if (entryItems.size() > maxEntryCount - 1) {
                this.entryItems.addAll(entryItems.subList(0, maxEntryCount));
            } else {
                this.entryItems.addAll(entryItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return entryItems.size();
        }

        public class EntranceViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;

            public TextView titleView;

            public TextView flagView;

            public EntranceViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.business_entry_icon);
                titleView = itemView.findViewById(R.id.business_entry_title);
                flagView = itemView.findViewById(R.id.flag_text);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_entrance_card;
    }

    @Override
    public EntranceCardHolder createHolder(View itemView) {
        return new EntranceCardHolder(itemView);
    }

    @Override
    public void bindHolder(EntranceCardHolder holder, int pos) {
        // Passes the card's parsed data and the page name. A null mCardData, as before parseData
        // has run, leaves the holder unchanged.
        holder.bindData(mCardData, pageName);
    }

    @Override
    public void parseData(JsonObject data, Gson gson) {
        // Turns the JsonObject back into text and lets Gson map it onto EntranceData, so the
        // "payload" key becomes entryItems.
        mCardData = gson.fromJson(data.toString(), EntranceData.class);
    }
}
