/*
 * Feeds the month's expense records to a RecyclerView and appends one footer row after them. For
 * any position past the list, getItem returns a made-up item whose source is Integer.MAX_VALUE.
 * getItemViewType passes source through as the view type, and onCreateViewHolder picks the footer
 * layout only for that value. Record rows bind their date, type name and amount, and each item is
 * stored as the tag of its clickable layout; all those layouts share one ExpenditureItemClick.
 */
package com.garmetro.garvilix.my.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.my.bean.RpcAccountDetail;

import app.util4.DateUtils;
import app.expenditure.ui.ExpenditureItemClick;

import java.util.List;

public class ExpenditureListAdapter extends RecyclerView.Adapter<ExpenditureListAdapter.ItemHolder> {

    public LayoutInflater              inflater;
    public List<RpcAccountDetail.Item> items;
    public Activity                    activity;

    public View.OnClickListener        itemClickListener = new ExpenditureItemClick(this);

    public ExpenditureListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public static Activity getActivity(ExpenditureListAdapter adapter) {
        return adapter.activity;
    }

    /**
     * With three items, positions 0 to 2 return list entries, and position 3, the extra row
     * counted by getItemCount, returns the footer.
     */
    public RpcAccountDetail.Item getItem(int position) {
        // the position after the last item is the footer
        if (position > items.size() - 1) {
            RpcAccountDetail.Item footer = new RpcAccountDetail.Item();
            footer.source = Integer.MAX_VALUE;
            return footer;
        } else {
            return items.get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // source doubles as the view type, so every source value except Integer.MAX_VALUE gets the
        // record layout.
        return getItem(position).source;
    }

    @NonNull
    @Override
    public ExpenditureListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE) {
            View itemView = inflater.inflate(R.layout.item_expenditure_detail_footer, parent, false);
            return new ItemHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_expenditure_detail, parent, false);
            itemView.findViewById(R.id.expenditure_item_layout).setOnClickListener(itemClickListener);
            return new ItemHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // getItemCount reports zero while items is null, so normally nothing binds before
        // setItems.
        if (items == null) {
            return;
        }

        RpcAccountDetail.Item item = getItem(position);

        // A holder whose view has no expenditure_item_layout returns here, before any field of the
        // item is read.
        if (holder.itemLayout == null) {
            return;
        }
        holder.itemLayout.setTag(item);

        int[] timestamp = DateUtils.parseDate(item.orderTime, DateUtils.compactFormat);
        // The month goes through padZero while the day is appended unpadded, joined by a dot.
        String date = DateUtils.padZero(timestamp[1]) + "." + timestamp[2];
        holder.dateView.setText(date);
        holder.titleView.setText(item.orderTypeName);
        holder.costView.setText(item.cost);

        // source 0 shows the manual label; every other value hides it with GONE.
        if (item.source == 0) {
            holder.manualView.setVisibility(View.VISIBLE);
        } else {
            holder.manualView.setVisibility(View.GONE);
        }

        // the date is shown only on the first item of each day
        if (position > 0) {
            RpcAccountDetail.Item prev = items.get(position - 1);
            if (item.orderTime != null && item.orderTime.equals(prev.orderTime)) {
                // INVISIBLE keeps the date's space, so later rows of the same day stay aligned
                // with the first.
                holder.dateView.setVisibility(View.INVISIBLE);
            } else {
                holder.dateView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the footer; zero rows, footer included,
        // while items is null.
        return items == null ? 0 : items.size()+1;
    }

    public void setItems(List<RpcAccountDetail.Item> items) {
        this.items = items;
        // A full rebind is needed because each row's date visibility depends on the row before it.
        notifyDataSetChanged();
    }


    static class ItemHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public TextView dateView;
        public TextView titleView;
        public TextView manualView;
        public TextView costView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.expenditure_item_layout);
            dateView = itemView.findViewById(R.id.expenditure_item_date);
            titleView = itemView.findViewById(R.id.expenditure_item_title);
            manualView = itemView.findViewById(R.id.expenditure_item_manual);
            costView = itemView.findViewById(R.id.expenditure_item_cost);
        }
    }

}
