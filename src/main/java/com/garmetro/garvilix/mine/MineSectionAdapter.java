/*
 * Adapter for the mine section list, holding a flat list of module items and using each item's
 * index field as its view type. Type 0 renders an icon-and-title row and any other value a plain
 * separator. Callers replace or append items through updateItems, which redraws the whole list.
 * Row clicks go to a MineSectionClickListener built with the adapter and the position. The static
 * getters expose the items and the registered OnItemClickListener to other classes.
 */
package com.garmetro.garvilix.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garmetro.garvilix.BaseRecyclerViewAdapter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.mine.bean.BeanPersonModuleConfig;

import app.mine.listeners.MineSectionClickListener;

import java.util.ArrayList;
import java.util.List;

public class MineSectionAdapter extends BaseRecyclerViewAdapter {

    public static final int TYPE_SECTION = 0;
    public static final int TYPE_SEPARATOR = 1;

    public OnItemClickListener itemClickListener;

    public List<BeanPersonModuleConfig.ModuleItem> items;

    public MineSectionAdapter(Context context) {
        super(context);
        items = new ArrayList<>();
    }

    public static OnItemClickListener getItemClickListener(MineSectionAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static List<BeanPersonModuleConfig.ModuleItem> getItems(MineSectionAdapter adapter) {
        return adapter.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type comes straight from the item's index, so onCreateViewHolder builds a separator
     * for every value other than TYPE_SECTION.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            View view = inflater.inflate(R.layout.mine_item_section, parent, false);
            return new SectionViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.mine_item_seperator, parent, false);
            return new SeparatorViewHolder(view);
        }
    }

    /**
     * Separator holders are left as inflated. Section rows load the icon with Glide, fitted to the
     * center, and attach a new click listener that captures the position at bind time. Because
     * updateItems always calls notifyDataSetChanged, every row is bound again after a list change.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionHolder = (SectionViewHolder)holder;
            Glide.with(context)
                    .load(items.get(position).iconUrl)
                    .fitCenter()
                    .into(sectionHolder.iconView);
            sectionHolder.titleView.setText(items.get(position).title);
            sectionHolder.itemView.setOnClickListener(new MineSectionClickListener(this, position));
        }
    }

    /**
     * needReset=true replaces the list and false appends to it. A null list clears the items when
     * resetting and otherwise leaves them as they are. notifyDataSetChanged runs in every case.
     * Example: with 3 items, updateItems with two items and false leaves 5.
     */
    public void updateItems(List<BeanPersonModuleConfig.ModuleItem> items, boolean needReset) {
        if (needReset) {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    static private class SectionViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_mine_section);
            titleView = itemView.findViewById(R.id.tv_mine_section);
        }
    }

    static private class SeparatorViewHolder extends RecyclerView.ViewHolder {

        public SeparatorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback type for row clicks; the adapter only stores it, and calling it is left to other
     * classes.
     */
    public interface OnItemClickListener {
        void onItemClick(BeanPersonModuleConfig.ModuleItem item, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
