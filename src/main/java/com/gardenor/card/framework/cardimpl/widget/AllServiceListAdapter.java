/*
 * Shows a list of service items two to a row in a RecyclerView. setItems stores the list and
 * derives the row count, and getItemViewType gives a one-item layout only to a trailing odd item.
 * onBindViewHolder maps row p to items 2p and 2p+1. Each bound view gets a click listener that
 * carries the adapter, the item and the row position. pageName is only stored and read back
 * through getPageName. Until setItems receives a non-null list, getItemCount reports zero, so no
 * row is bound.
 */
package com.gardenor.card.framework.cardimpl.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCard;

import allservice.click.AllServiceItemClickListener;
import allservice.click.AllServiceItemLeftClickListener;
import allservice.click.AllServiceItemOffsetClickListener;

import java.util.List;

public class AllServiceListAdapter extends RecyclerView.Adapter<AllServiceListAdapter.AllServiceViewHolder>{
    public static final int VIEW_TYPE_SINGLE = 1;
    public static final int VIEW_TYPE_DOUBLE = 2;
    /**
     * Number of rows, the item count halved and rounded up; only setItems writes it, and only when
     * the list is non-null.
     */
    public int itemPairCount;
    public List<FeedAllServiceCard.AllServiceItem> items;
    public String pageName;

    public AllServiceListAdapter(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getItemCount() {
        // Counts rows, not items: with 5 items this returns 3.
        return items == null ? 0 : itemPairCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row of an odd-length list is single. With 5 items, rows 0 and 1 are double
        // and row 2 (itemPairCount - 1) is single.
        return position == itemPairCount - 1 && items.size() % 2 == 1
                ? VIEW_TYPE_SINGLE
                : VIEW_TYPE_DOUBLE;
    }

    @Override
    public void onBindViewHolder(AllServiceViewHolder holder, int position) {
        // Row p starts at item 2p, so row 2 starts at item 4.
        FeedAllServiceCard.AllServiceItem item1 = items.get(2 * position);
        // Branches on the type fixed when the holder was created, since a single holder has no
        // leftCard or rightCard.
        if (holder.viewType == VIEW_TYPE_SINGLE) {
            holder.leftOrMainTitle.setText(item1.title);
            // In the single layout the second text view shows this item's subtitle, not a second
            // item.
            holder.rightOrSubTitle.setText(item1.subTitle);
            holder.itemView.setOnClickListener(new AllServiceItemClickListener(this, item1, position));
        } else {
            holder.leftOrMainTitle.setText(item1.title);
            holder.leftCard.setOnClickListener(new AllServiceItemLeftClickListener(this, item1, position));
            // Item 2p+1 exists on double rows because only the final row of an odd-length list is
            // single.
            FeedAllServiceCard.AllServiceItem item2 = items.get(2 * position + 1);
            holder.rightOrSubTitle.setText(item2.title);
            // The listener gets the row position p, not item2's list index, which is 2p+1.
            holder.rightCard.setOnClickListener(new AllServiceItemOffsetClickListener(this, item2, position));
        }
    }

    @Override
    public AllServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        if(viewType == VIEW_TYPE_SINGLE){
            itemView = inflater.inflate(R.layout.feed_all_service_card_item_single, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.feed_all_service_card_item_double, parent, false);
        }
        return new AllServiceViewHolder(itemView, viewType);
    }

    public void setItems(List<FeedAllServiceCard.AllServiceItem> items) {
        this.items = items;
        if (this.items == null) {
            return;
        }
        // Rounds up: 5 items give (5+1)/2 = 3 rows and 4 give 2. A null list leaves the old count
        // in place, but getItemCount then returns 0 anyway.
        this.itemPairCount = (this.items.size() + 1) / 2;
    }

    /**
     * Keeps the view type so binding knows which views were looked up; leftCard and rightCard stay
     * null for single rows.
     */
    public static class AllServiceViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        public TextView leftOrMainTitle;
        public TextView rightOrSubTitle;
        public View leftCard;
        public View rightCard;

        public AllServiceViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == VIEW_TYPE_SINGLE) {
                leftOrMainTitle = (TextView) itemView.findViewById(R.id.main_title);
                rightOrSubTitle = (TextView) itemView.findViewById(R.id.sub_title);
            } else {
                leftOrMainTitle = (TextView) itemView.findViewById(R.id.left_title);
                rightOrSubTitle = (TextView) itemView.findViewById(R.id.right_title);
                leftCard = itemView.findViewById(R.id.left_card);
                rightCard = itemView.findViewById(R.id.right_card);
            }
        }

    }

    /**
     * Static read access to the adapter's pageName.
     */
    public static String getPageName(AllServiceListAdapter o) { return o.pageName; }
}
