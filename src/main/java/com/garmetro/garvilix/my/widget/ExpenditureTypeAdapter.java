/*
 * Shows the expense types as tappable tiles, each with a name and a two-state icon, and tracks
 * which type is selected. Each bind builds a StateListDrawable and starts two Glide loads into it,
 * one for the unselected icon and one for the selected one. It then tags the tile with its type
 * number and marks the tile selected when that number matches selectedType. While no type has been
 * set, the tile for type 6 is selected and passed to itemClickListener. Every tile view created is
 * also kept in itemViews.
 */
package com.garmetro.garvilix.my.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.databinding.ItemExpenditureTypeBinding;
import com.garmetro.garvilix.my.bean.RpcAccountTypes;

import app.expenditure.ui.ExpenditureTypeClick;

import java.util.ArrayList;
import java.util.List;

public class ExpenditureTypeAdapter extends RecyclerView.Adapter<ExpenditureTypeAdapter.TypeHolder> {

    // puts the loaded icon into the given state of the state list drawable
    static class IconTarget extends SimpleTarget<Drawable> {

        /**
         * The drawable that the loaded icon is added to, and the state it is added under; a
         * negative attribute means the state must be absent.
         */
        public StateListDrawable stateDrawable;
        public int stateAttr;

        public IconTarget(StateListDrawable stateDrawable, int stateAttr) {
            this.stateDrawable = stateDrawable;
            this.stateAttr = stateAttr;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // Each state is added when its load finishes, so the order of the two is not fixed.
            // Because one state is state_selected and the other its negation, either order matches
            // the same way.
            stateDrawable.addState(new int[]{stateAttr}, resource);
        }
    }

    public static class TypeHolder extends RecyclerView.ViewHolder {

        public final ItemExpenditureTypeBinding binding;

        public TypeHolder(ItemExpenditureTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemExpenditureTypeBinding getBinding(TypeHolder holder) {
            return holder.binding;
        }

    }

    public final Context              context;
    public LayoutInflater             inflater;
    public List<RpcAccountTypes.Item> items;
    /**
     * -1 means nothing has been chosen yet, the same value as AddExpenditureActivity.NO_TYPE;
     * setSelectedType overwrites it.
     */
    public int                        selectedType = -1;
    public View.OnClickListener       itemClickListener;

    /**
     * Grows by one view for each holder created; nothing in this class removes entries.
     */
    public List<View>                 itemViews = new ArrayList<>();

    public ExpenditureTypeAdapter(Context context, View.OnClickListener itemClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    public static List getItemViews(ExpenditureTypeAdapter adapter) {
        return adapter.itemViews;
    }

    public static View.OnClickListener getItemClickListener(ExpenditureTypeAdapter adapter) {
        return adapter.itemClickListener;
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemExpenditureTypeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_expenditure_type, parent, false);
        itemViews.add(binding.getRoot());
        return new TypeHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        if (items == null) {
            return;
        }

        RpcAccountTypes.Item item = items.get(position);
        holder.binding.expenditureType.setText(item.name);
        Drawable drawable = loadIconDrawable(item.normalIcon, item.clickIcon);
        holder.binding.expenditureTypeIcon.setImageDrawable(drawable);
        // The tile's tag is its type number, available to whatever handles the tile's click.
        holder.binding.getRoot().setTag(item.type);
        // A new ExpenditureTypeClick is created on every bind, replacing the listener from this
        // view's previous bind.
        holder.binding.getRoot().setOnClickListener(new ExpenditureTypeClick(this));
        if (item.type == selectedType) {
            holder.binding.getRoot().setSelected(true);
        } else if (selectedType == -1 && item.type == 6) {
            // nothing selected yet: type 6 is selected by default
            holder.binding.getRoot().setSelected(true);
            // Calls itemClickListener, the listener given to the constructor, with the tile as the
            // view. This repeats on every bind of the type 6 tile for as long as selectedType
            // stays -1.
            itemClickListener.onClick(holder.binding.getRoot());
        } else {
            holder.binding.getRoot().setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns an empty StateListDrawable at once, and each Glide load adds its state when it
     * completes. Both loads use the maintenance icon as their placeholder.
     */
    private Drawable loadIconDrawable(String normalIcon, String clickIcon) {
        StateListDrawable stateDrawable = new StateListDrawable();

        Glide.with(context)
                .load(normalIcon)
                .placeholder(R.drawable.ic_car_expenditure_maintenance)
                .into(new IconTarget(stateDrawable, -android.R.attr.state_selected));

        Glide.with(context)
                .load(clickIcon)
                .placeholder(R.drawable.ic_car_expenditure_maintenance)
                .into(new IconTarget(stateDrawable, android.R.attr.state_selected));

        return stateDrawable;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Only stores the list and makes no notify call, so the tiles change only once the adapter is
     * notified.
     */
    public void setItems(List<RpcAccountTypes.Item> items) {
        this.items = items;
    }

}
