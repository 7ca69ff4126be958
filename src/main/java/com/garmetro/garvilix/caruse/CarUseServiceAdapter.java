/*
 * Fills the car-use RecyclerView from one mixed list of CarUseItem objects, where each item's
 * viewType chooses its row. A type of -1 gives a three-column grid of remote-command buttons, -2
 * gives a row of status tags, and any other value gives a service card with an icon, title and
 * subtitle. The fragment replaces the list through updateItems and supplies three listener
 * interfaces. The per-row listener objects created in onBindViewHolder receive the adapter and
 * reach those listeners and the item list through the static getters. Tag colours are parsed once
 * in the constructor and chosen by each status code.
 */
package com.garmetro.garvilix.caruse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garmetro.garvilix.BaseRecyclerViewAdapter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;
import com.garmetro.garvilix.widget.taglayout.TagLayout;

import base.app.module.caruse.ControllerItemListener;
import base.app.module.caruse.StatusTagClickListener;
import base.app.module.caruse.ServiceItemClickListener;
import base.app.module.caruse.model.CarUseItem;

import java.util.ArrayList;
import java.util.List;

public class CarUseServiceAdapter extends BaseRecyclerViewAdapter {

    /**
     * Never null after construction. updateItems changes it in place, so getItems returns the live
     * list.
     */
    public List<CarUseItem> items;
    public ServiceClickListener serviceClickListener;
    public StatusRefreshListener statusRefreshListener;
    public DBoxCommandListener dboxCommandListener;
    /**
     * Colour pairs for tags: a status code of 1 uses the selected pair and any other code uses the
     * normal pair.
     */
    public int tagBgNormal;
    public int tagBgSelected;
    public int tagBorderNormal;
    public int tagBorderSelected;

    public CarUseServiceAdapter(Context context) {
        super(context);
        this.items = new ArrayList<>();
        // Parsed as #AARRGGBB, so the first byte is alpha: CC is 204/255, about 80% opaque, and 99
        // is 153/255, 60%.
        tagBgNormal = Color.parseColor("#CCF1274A");
        tagBgSelected = Color.parseColor("#FF1B4ACD");
        tagBorderNormal = Color.parseColor("#99F1274A");
        tagBorderSelected = Color.parseColor("#FF2B5ACA");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return super.getItemViewType(position);
        }
        // The item's own viewType is returned unchanged, so every value except -1 and -2 reaches
        // onCreateViewHolder's service branch.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The casts below depend on the item class matching its viewType: -1 must be a
        // DBoxCommand, -2 a CarCondition and anything else a WebCard, or ClassCastException is
        // thrown.
        int type = items.get(i).viewType;
        if (type == -1) {
            DBoxControllerViewHolder dBoxControllerViewHolder = (DBoxControllerViewHolder) viewHolder;
            BeanCarUse.DBoxCommand dBoxCommand = (BeanCarUse.DBoxCommand) items.get(i);
            // Each bind pushes the command list into the nested grid adapter, because a recycled
            // holder still carries its previous item's list.
            dBoxControllerViewHolder.controllerAdapter.setItems(dBoxCommand.commandList, true);
            // Button callbacks are attached only after a DBoxCommandListener has been set.
            if (dboxCommandListener != null) {
                dBoxControllerViewHolder.controllerAdapter.setItemListener(new ControllerItemListener(this));
            }
        } else if (type == -2) {
            CarStatusViewHolder carStatusViewHolder = (CarStatusViewHolder) viewHolder;
            BeanCarUse.CarCondition carCondition = (BeanCarUse.CarCondition) items.get(i);
            // Cleared first because a recycled holder still shows the previous item's tags.
            carStatusViewHolder.tagLayout.removeAllTags();
            List<BeanCarUse.CarStatus> statusList = carCondition.status;
            if (statusList != null) {
                for (BeanCarUse.CarStatus status : statusList) {
                    // The colour pair is set just before each tag is added, chosen by that
                    // status's code.
                    if (status.statusCode == 1) {
                        carStatusViewHolder.tagLayout.setTagBgColor(tagBgSelected);
                        carStatusViewHolder.tagLayout.setTagBorderColor(tagBorderSelected);
                    } else {
                        carStatusViewHolder.tagLayout.setTagBgColor(tagBgNormal);
                        carStatusViewHolder.tagLayout.setTagBorderColor(tagBorderNormal);
                    }
                    carStatusViewHolder.tagLayout.addTag(status.desc);
                    // A new listener for this carCondition is set on every pass, so the one from
                    // the last pass stays in place.
                    carStatusViewHolder.tagLayout.setTagClickListener(new StatusTagClickListener(this, carCondition));
                }
            }
        } else {
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) viewHolder;
            BeanCarUse.WebCard moduleMap = (BeanCarUse.WebCard) items.get(i);
            Glide.with(context).load(moduleMap.icon).fitCenter().into(serviceViewHolder.iconView);
            serviceViewHolder.titleView.setText(moduleMap.title);
            serviceViewHolder.subTitleView.setText(moduleMap.subTitle);
            // The listener captures the bound position i. updateItems calls notifyDataSetChanged,
            // so rows are rebound and their positions stay current.
            serviceViewHolder.sectionLayout.setOnClickListener(new ServiceItemClickListener(this, i));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only -1 and -2 have their own layouts; every other type inflates the service card.
        if (viewType == -1) {
            View itemView = inflater.inflate(R.layout.caruse_item_dbox_controller, viewGroup, false);
            return new DBoxControllerViewHolder(itemView);
        } else if (viewType == -2) {
            View itemView = inflater.inflate(R.layout.caruse_item_car_status, viewGroup, false);
            return new CarStatusViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.caruse_item_service, viewGroup, false);
            return new ServiceViewHolder(itemView);
        }
    }

    /**
     * With z true the list is replaced, and with z false the new items are appended. For example,
     * 3 items plus 2 with z false gives 5. A null list adds nothing but still notifies, so
     * updateItems(null, true) empties the view.
     */
    public void updateItems(List<CarUseItem> carUseBeans, boolean z) {
        if (z) {
            items.clear();
        }
        if (carUseBeans != null) {
            items.addAll(carUseBeans);
        }
        notifyDataSetChanged();
    }

    public void setServiceClickListener(ServiceClickListener serviceClickListener) {
        this.serviceClickListener = serviceClickListener;
    }

    public void setStatusRefreshListener(StatusRefreshListener statusRefreshListener) {
        this.statusRefreshListener = statusRefreshListener;
    }

    public void setDboxCommandListener(DBoxCommandListener dboxCommandListener) {
        this.dboxCommandListener = dboxCommandListener;
    }

    public static DBoxCommandListener getDboxCommandListener(CarUseServiceAdapter carUseServiceAdapter) {
        return carUseServiceAdapter.dboxCommandListener;
    }

    public static StatusRefreshListener getStatusRefreshListener(CarUseServiceAdapter carUseServiceAdapter) {
        return carUseServiceAdapter.statusRefreshListener;
    }

    public static ServiceClickListener getServiceClickListener(CarUseServiceAdapter carUseServiceAdapter) {
        return carUseServiceAdapter.serviceClickListener;
    }

    /**
     * Returns the live list as a raw List type.
     */
    public static List getItems(CarUseServiceAdapter carUseServiceAdapter) {
        return carUseServiceAdapter.items;
    }

    private static class ServiceViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout sectionLayout;

        public ImageView iconView;

        public TextView titleView;

        public TextView subTitleView;

        public ServiceViewHolder(View view) {
            super(view);
            sectionLayout = view.findViewById(R.id.ll_section_charge);
            iconView = view.findViewById(R.id.iv_caruse_service_icon);
            titleView = view.findViewById(R.id.tv_caruse_service_title);
            subTitleView = view.findViewById(R.id.tv_caruse_service_sub_title);
        }
    }

    private static class DBoxControllerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView dboxRecyclerView;
        public CarUseDBoxControllerAdapter controllerAdapter;

        public DBoxControllerViewHolder(View view) {
            super(view);
            dboxRecyclerView = view.findViewById(R.id.rv_dbox_controller);
            // Each holder owns one nested adapter and a three-column grid; onBindViewHolder only
            // swaps its items.
            controllerAdapter = new CarUseDBoxControllerAdapter(view.getContext());
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3);
            dboxRecyclerView.setLayoutManager(layoutManager);
            dboxRecyclerView.setAdapter(controllerAdapter);
        }
    }

    private static class CarStatusViewHolder extends RecyclerView.ViewHolder {
        public TagLayout tagLayout;

        public CarStatusViewHolder(View view) {
            super(view);
            tagLayout = view.findViewById(R.id.tag_layout);
        }
    }

    public interface DBoxCommandListener {
        /**
         * Reports the press and release of a command button as two separate calls, each with the
         * item and its command code.
         */
        void onCommandDown(BeanCarUse.DBoxCommandItem dBoxCommandItem, int command);

        void onCommandUp(BeanCarUse.DBoxCommandItem dBoxCommandItem, int command);
    }

    public interface ServiceClickListener {
        /**
         * Receives the tapped WebCard and the adapter position it was bound at.
         */
        void onServiceClick(BeanCarUse.WebCard moduleMap, int i);
    }

    public interface StatusRefreshListener {
        void onRefresh();
    }
}
