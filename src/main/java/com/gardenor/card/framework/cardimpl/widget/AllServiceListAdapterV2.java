/*
 * Lays out service items two to a row in a RecyclerView, using its own set of layouts and click
 * listeners. setItems derives the row count from the list size, and getItemViewType marks only the
 * trailing item of an odd-length list as single. onBindViewHolder reads items 2p and 2p+1 for row
 * p and attaches listeners that carry the adapter, the item and the row position.
 * onCreateViewHolder inflates one of three layouts by view type. The holder looks up the
 * single-row views for the single type and the left/right views for any other type.
 */
package com.gardenor.card.framework.cardimpl.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCardV2;

import allservice.click.AllServiceItemV2ClickListener;
import allservice.click.AllServiceItemV2LeftClickListener;
import allservice.click.AllServiceItemV2OffsetClickListener;

import java.util.List;

public class AllServiceListAdapterV2 extends RecyclerView.Adapter<AllServiceListAdapterV2.AllServiceV2ViewHolder>{
    public static final int VIEW_TYPE_SINGLE = 1;
    public static final int VIEW_TYPE_DOUBLE = 2;
    public static final int VIEW_TYPE_TRIBLE = 3;
    /**
     * Rows, not items: (size + 1) / 2, written only by setItems for a non-null list.
     */
    public int itemPairCount;
    public List<FeedAllServiceCardV2.AllServiceItem> items;
    public String pageName;

    public AllServiceListAdapterV2(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getItemCount() {
        // Zero while items is null, so no row is bound before setItems gets a list.
        return items == null ? 0 : itemPairCount;
    }

    @Override
    public int getItemViewType(int position) {
        // For 7 items, rows 0 to 2 are double and row 3 (itemPairCount - 1) is single because 7 %
        // 2 == 1. For 6 items every row is double.
        return position == itemPairCount - 1 && items.size() % 2 == 1
                ? VIEW_TYPE_SINGLE
                : VIEW_TYPE_DOUBLE;
    }

    @Override
    public void onBindViewHolder(AllServiceV2ViewHolder holder, int position) {
        // Row p begins at list index 2p, so row 3 begins at index 6.
        FeedAllServiceCardV2.AllServiceItem item1 = items.get(2 * position);
        // Uses the holder's stored type because the single holder has no left or right card views
        // to attach listeners to.
        if (holder.viewType == VIEW_TYPE_SINGLE) {
            holder.leftOrMainTitle.setText(item1.title);
            // The single layout's second line is the subtitle of the same item.
            holder.rightOrSubTitle.setText(item1.subTitle);
            holder.itemView.setOnClickListener(new AllServiceItemV2ClickListener(this, item1, position));
        } else {
            holder.leftOrMainTitle.setText(item1.title);
            holder.leftCard.setOnClickListener(new AllServiceItemV2LeftClickListener(this, item1, position));
            // Index 2p+1 is present on double rows, since only the last row of an odd list is
            // single.
            FeedAllServiceCardV2.AllServiceItem item2 = items.get(2 * position + 1);
            holder.rightOrSubTitle.setText(item2.title);
            // Passes the row position, not item2's index 2p+1, to the listener.
            holder.rightCard.setOnClickListener(new AllServiceItemV2OffsetClickListener(this, item2, position));
        }
    }

    @Override
    public AllServiceV2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        if(viewType == VIEW_TYPE_SINGLE){
            itemView = inflater.inflate(R.layout.feed_all_service_card_item_v2_single_line, parent, false);
        } else if (viewType == VIEW_TYPE_DOUBLE) {
            itemView = inflater.inflate(R.layout.feed_all_service_card_item_v2_double_line, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.feed_all_service_card_item_v2_tribble, parent, false);
        }
        return new AllServiceV2ViewHolder(itemView, viewType);
    }

    public void setItems(List<FeedAllServiceCardV2.AllServiceItem> items) {
        this.items = items;
        if (this.items == null) {
            return;
        }
        // 7 items give (7+1)/2 = 4 rows; a null list keeps the old count, which getItemCount
        // ignores.
        this.itemPairCount = (this.items.size() + 1) / 2;
    }

    /**
     * Holds the row's views. For every type other than single it looks up the left and right
     * titles and cards, so the third layout shares the double field set.
     */
    public static class AllServiceV2ViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        public TextView leftOrMainTitle;
        public TextView rightOrSubTitle;
        public View leftCard;
        public View rightCard;

        public AllServiceV2ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == VIEW_TYPE_SINGLE) {
                leftOrMainTitle = itemView.findViewById(R.id.main_title);
                rightOrSubTitle = itemView.findViewById(R.id.sub_title);
            } else {
                leftOrMainTitle = itemView.findViewById(R.id.left_title);
                rightOrSubTitle = itemView.findViewById(R.id.right_title);
                leftCard = itemView.findViewById(R.id.left_card);
                rightCard = itemView.findViewById(R.id.right_card);
            }
        }

    }

    /**
     * Static read access to the adapter's pageName.
     */
    public static String getPageName(AllServiceListAdapterV2 o) { return o.pageName; }
}
