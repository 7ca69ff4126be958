/*
 * Card that lays out two, three or four service entries in one of three grids, with an optional
 * banner image above them. bindData checks the list, then bindItems picks a grid by list size.
 * Each grid layout is inflated into entryContainer the first time it is needed and kept in the
 * holder, so later binds only toggle visibility: the chosen grid is shown and the other two are
 * hidden. bindItem fills one tagged cell with a title, icon, exposure data and click listener.
 * Other list sizes go to collapse.
 */
package com.gardenor.card.framework.cardimpl;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import app.card.listener.AllServiceCardClickListener;
import app.card.listener.AllServiceItemClickListener;
import app.tracking.exposure.ExposureItem;
import exposure.tracking.ExposureHelper;
import app.util5.StringUtils;

import java.io.Serializable;
import java.util.List;

public class FeedAllServiceCardV2 extends FeedBaseCard<FeedAllServiceCardV2.AllServiceViewHolder, FeedAllServiceCardV2.AllServiceCardData> {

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

        /**
         * Per-entry icon, loaded into the cell's tagged image view.
         */
        @SerializedName("iconUrl")
        public String iconUrl;
    }



    public static class AllServiceCardData extends MyBaseCardData implements Serializable {
        @SerializedName("iconUrl")
        public String iconUrl;
        /**
         * Read from the JSON key "list", not "entries".
         */
        @SerializedName("list")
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
        public ImageView bannerView;
        public RelativeLayout entryContainer;
        /**
         * The three grid containers stay null until a list of the matching size is first bound; at
         * most one of them is visible after any bind.
         */
        public ViewGroup singleLineContainer;
        public ViewGroup doubleLineContainer;
        public ViewGroup tribbleContainer;
        public AllServiceViewHolder(View itemView, String pageName) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.card_banner);
            entryContainer = itemView.findViewById(R.id.entry_contaienr);
            // Registers an exposure tracker with module "floor" on the whole item view; the banner
            // and each cell later attach their own exposure data.
            ExposureHelper.newTracker(itemView).setModule("floor");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_all_service_card_v2;
    }

    @Override
    public AllServiceViewHolder createViewHolder(View itemView) {
        return new AllServiceViewHolder(itemView, dataId);
    }

    @Override
    public void bindData(AllServiceViewHolder holder, int position) {
        if (mCardData != null && mCardData.mItemList != null && mCardData.mItemList.size() != 0) {
            // Also called again inside bindItems.
            setMatchParentWidth(holder);
            bindItems(holder, mCardData.mItemList);
            // A blank icon URL hides only the banner; the entry grid is still shown.
            if (StringUtils.isBlank(mCardData.iconUrl)) {
                holder.bannerView.setVisibility(View.GONE);
            } else {
                holder.bannerView.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).asBitmap().load(mCardData.iconUrl).into(holder.bannerView);
                holder.bannerView.setOnClickListener(new AllServiceCardClickListener(this, position));
                // The banner's exposure data carries index 0, the card name as title and the
                // card's dataId.
                ExposureHelper.bindExposureData(holder.bannerView, new ExposureItem().index(0).put("title", mCardData.name).index(0)
                        .put("cardId", dataId));
            }
        } else {
            // Reached when the data, its list, or the list's entries are missing or empty.
            collapse(holder);
        }
    }

    private void bindItems(AllServiceViewHolder holder, List<AllServiceItem> itemList) {
        // Guards direct callers; coming from bindData, the list is already non-empty.
        if (itemList == null || itemList.isEmpty()) {
            collapse(holder);
            return;
        }
        int size = itemList.size();
        setMatchParentWidth(holder);
        // Worked cases: 2 entries use one row of two, 3 use the three-cell layout, and 4 use two
        // rows of two; 1 entry, or 5 or more, reach collapse, so a longer list is never shown in
        // part.
        switch (size) {
            case 2:
                bindTwoItems(holder, itemList);
                break;
            case 3:
                bindThreeItems(holder, itemList);
                break;
            case 4:
                bindFourItems(holder, itemList);
                break;
            default:
                collapse(holder);
                break;
        }
    }

    private void bindFourItems(AllServiceViewHolder holder, List<AllServiceItem> itemList) {
        if (holder.doubleLineContainer == null) {
            // Inflated without a parent and then added to entryContainer, so this runs once per
            // holder; on reuse the container is only made visible again.
            holder.doubleLineContainer = (ViewGroup) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.feed_all_service_card_item_v2_double_line, null);
            holder.entryContainer.addView(holder.doubleLineContainer);
        }else {
            holder.doubleLineContainer.setVisibility(View.VISIBLE);
        }

        if (holder.singleLineContainer != null) {
            holder.singleLineContainer.setVisibility(View.GONE);
        }

        if (holder.tribbleContainer != null) {
            holder.tribbleContainer.setVisibility(View.GONE);
        }
        // Both rows use the same two cell tags, so each row is searched separately: entries 0 and
        // 1 go into the first row, entries 2 and 3 into the second.
        ViewGroup firstLine = holder.doubleLineContainer.findViewById(R.id.double_line1);
        ViewGroup secondLine = holder.doubleLineContainer.findViewById(R.id.double_line2);
        Resources resources = holder.doubleLineContainer.getContext().getResources();
        bindItem(firstLine.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_0)), itemList.get(0));
        bindItem(firstLine.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_1)), itemList.get(1));
        bindItem(secondLine.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_0)), itemList.get(2));
        bindItem(secondLine.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_1)), itemList.get(3));
    }

    private void bindThreeItems(AllServiceViewHolder holder, List<AllServiceItem> itemList) {
        if (holder.tribbleContainer == null) {
            holder.tribbleContainer = (ViewGroup) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.feed_all_service_card_item_v2_tribble, null);
            holder.entryContainer.addView(holder.tribbleContainer);
        } else {
            holder.tribbleContainer.setVisibility(View.VISIBLE);
        }
        if (holder.doubleLineContainer != null) {
            holder.doubleLineContainer.setVisibility(View.GONE);
        }
        if (holder.singleLineContainer != null) {
            holder.singleLineContainer.setVisibility(View.GONE);
        }
        // Cell tags are read as string resources and matched with findViewWithTag; a tag missing
        // from the layout yields null, and bindItem then throws.
        bindItem(holder.tribbleContainer.findViewWithTag(holder.tribbleContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_0)), itemList.get(0));
        bindItem(holder.tribbleContainer.findViewWithTag(holder.tribbleContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_1)), itemList.get(1));
        bindItem(holder.tribbleContainer.findViewWithTag(holder.tribbleContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_2)), itemList.get(2));
    }

    private void bindTwoItems(AllServiceViewHolder holder, List<AllServiceItem> itemList) {
        // Only this layout catches failures: any exception while inflating, hiding or binding
        // sends the holder to collapse instead of propagating.
        try {
            if (holder.singleLineContainer == null) {
                holder.singleLineContainer = (ViewGroup) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.feed_all_service_card_item_v2_single_line_real, null);
                holder.entryContainer.addView(holder.singleLineContainer);
            } else {
                holder.singleLineContainer.setVisibility(View.VISIBLE);
            }
            if (holder.doubleLineContainer != null) {
                holder.doubleLineContainer.setVisibility(View.GONE);
            }
            if (holder.tribbleContainer != null) {
                holder.tribbleContainer.setVisibility(View.GONE);
            }
            bindItem(holder.singleLineContainer.findViewWithTag(holder.singleLineContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_0)), itemList.get(0));
            bindItem(holder.singleLineContainer.findViewWithTag(holder.singleLineContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_1)), itemList.get(1));
        }catch (Exception e){
            collapse(holder);
        }
    }

    private void bindItem(ViewGroup convertView, AllServiceItem item){
        // Title and icon cells are optional; if a cell's layout lacks either tag, that part is
        // skipped.
        TextView titleCell = (TextView) convertView.findViewWithTag(convertView.getContext().getString(R.string.tag_feedcard_item_textview));
        if (titleCell != null) {
            titleCell.setText(item.title);
        }
        ImageView iconCell = (ImageView) convertView.findViewWithTag(convertView.getContext().getString(R.string.tag_feedcard_item_imageview));
        if (iconCell != null) {
            Glide.with(convertView.getContext()).asBitmap().load(item.iconUrl).into(iconCell);
        }

        // The exposure index is the entry's position in the card's own list, found with indexOf;
        // AllServiceItem does not override equals, so the match is by identity, e.g. the third
        // entry reports 2.
        ExposureHelper.bindExposureData(convertView, new ExposureItem().index(0).put("title", item.title)
                .index(mCardData.mItemList.indexOf(item)).put("cardId", dataId));
        // A new listener on each bind replaces the one a reused cell held for an earlier entry.
        convertView.setOnClickListener(new AllServiceItemClickListener(this, item));
    }
}
