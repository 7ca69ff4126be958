/*
 * Shows up to 16 car-maintenance items, each with a title, an image loaded through Glide, a price
 * and a struck-through original price. Binding also attaches exposure data and a click listener
 * built from the adapter, the item and its position. The static dispatchItemClick is the outside
 * entry to the private openDetail. openDetail sends a statistics event with the item's title,
 * price and display rank, then navigates the router to the item's jumpUrl. setItems only stores
 * the list reference, and the caller must notify the adapter of changes.
 */
package com.gardenor.card.framework.cardimpl.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.FeedCarMaintenanceCard;

import ui.text.filter.NumberFonts;
import d.e.e.c.nethost.HttpUrlHelper;
import app.router.ServiceRegistry;
import exposure.tracking.ExposureHelper;
import allservice.click.CarMaintenanceItemClickListener;
import app.tracking.exposure.ExposureItem;
import app.tracking.StatisticTracker;

import java.util.List;

public class CarMaintenanceListAdapter extends RecyclerView.Adapter<CarMaintenanceListAdapter.CarMaintenanceViewHolder>{
    public List<FeedCarMaintenanceCard.CarMaintenanceItem> items;

    @Override
    public int getItemCount() {
        // Caps the count: 20 items show 16 rows and 3 items show 3. A null list shows none.
        return items == null ? 0 : Math.min(items.size(), 16);
    }

    @Override
    public void onBindViewHolder(CarMaintenanceViewHolder holder, int position) {
        FeedCarMaintenanceCard.CarMaintenanceItem item = items.get(position);

        Context context = holder.itemView.getContext();
        holder.titleView.setText(item.title);
        // Rewrites imgUrl on the item itself, so later binds and other holders of this item see
        // the converted URL.
        item.imgUrl = HttpUrlHelper.toHttpUrl(item.imgUrl);
        // Glide shows the default drawable until the bitmap has loaded into iconView.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(item.imgUrl)
                .placeholder(R.drawable.ic_car_maintenance_default)
                .into(holder.iconView);
        // Formats the price through the rmb string resource, which takes the price as its format
        // argument.
        holder.priceView.setText(context.getString(R.string.rmb, item.price));
        // A null original price shows empty text instead of being passed to the format string.
        holder.origPriceView.setText(item.origPrice == null ? "" : context.getString(R.string.rmb, item.origPrice));
        // ORs the strike-through flag into the current flags, so other paint flags stay set and
        // repeating it on a recycled view changes nothing.
        holder.origPriceView.setPaintFlags(holder.origPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.itemView.setOnClickListener(new CarMaintenanceItemClickListener(this, item, position));

        // Attaches the title and price to the item view as exposure parameters.
        ExposureHelper.bindExposureData(holder.itemView, new ExposureItem()
                .putParam("title",item.title)
                .putParam("price",item.price));
    }

    @Override
    public CarMaintenanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.feed_car_maintenance_cube_card_item, parent, false);

        return new CarMaintenanceViewHolder(itemView);
    }

    public void setItems(List<FeedCarMaintenanceCard.CarMaintenanceItem> items) {
        this.items = items;
    }

    /**
     * Static entry that reaches the private openDetail for the given adapter.
     */
    public static void dispatchItemClick(CarMaintenanceListAdapter adapter, FeedCarMaintenanceCard.CarMaintenanceItem item, int position) {
        adapter.openDetail(item, position);
    }

    private void openDetail(FeedCarMaintenanceCard.CarMaintenanceItem item, int position) {
        // The event carries the same title and price as the exposure data, plus the position as
        // display rank.
        StatisticTracker.newBuilder()
                .page("home")
                .module("maint")
                .event("detail")
                .params(new ExposureItem()
                        .putParam("title",item.title)
                        .putParam("price",item.price)
                        .setDispRank(position))
                .send();

        // Navigation happens after the event is sent, using the item's jumpUrl as the route.
        ServiceRegistry.getRouter().build(item.jumpUrl).navigate();
    }

    public static class CarMaintenanceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView priceView;
        public TextView origPriceView;
        public ImageView iconView;

        public CarMaintenanceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.maintenance_item_title);
            priceView = itemView.findViewById(R.id.maintenance_item_price);
            origPriceView = itemView.findViewById(R.id.maintenance_item_orig_price);
            iconView = itemView.findViewById(R.id.maintenance_item_icon);

            // Sets the number typeface once per holder, not on every bind.
            priceView.setTypeface(NumberFonts.loadNumberTypeface(priceView.getContext()));
        }

    }

}
