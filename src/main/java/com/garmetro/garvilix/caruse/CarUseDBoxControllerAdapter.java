/*
 * Lists vehicle command buttons in a RecyclerView, with every button given the same computed pixel
 * size. setItems stores the commands and starts two Glide bitmap loads for each item, a normal
 * image and a highlighted image, each into a target that receives the adapter, the item and its
 * position. runSetItemStateDrawables combines the two drawables into a StateListDrawable on the
 * item. onBindViewHolder shows that drawable, and attaches click and touch listeners only when the
 * drawable exists and a listener has been set.
 */
package com.garmetro.garvilix.caruse;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garmetro.garvilix.BaseRecyclerViewAdapter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

import app.shared.base.vehicle.DBoxHighlightImageTarget;
import app.shared.base.vehicle.DBoxIconClickListener;
import app.shared.base.vehicle.DBoxIconTouchListener;
import app.shared.base.vehicle.DBoxNormalImageTarget;
import app.common.base.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 用车场景车辆控制指令按钮列表适配器
 */

public class CarUseDBoxControllerAdapter extends BaseRecyclerViewAdapter {

    public Resources resources;
    /**
     * Grows by appending unless setItems is told to clear it; positions in this list are the ones
     * handed to the image targets and the touch listener.
     */
    public List<BeanCarUse.DBoxCommandItem> items = new ArrayList<>();
    public float itemWidth;
    public float itemHeight;
    public OnItemActionListener itemListener;

    public CarUseDBoxControllerAdapter(Context context) {
        super(context);
        resources = context.getResources();
        // 每行三个等宽按钮，宽高比 109:76
        itemWidth = ((float) ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(40)
                - ScreenUtil.dp2px(8))
                / 3.0F;
        // For a 1080-pixel screen where dp2px(40) and dp2px(8) return 120 and 24, the width is
        // (1080 - 120 - 24) / 3 = 312 and the height is 312 / 109 * 76 ≈ 217.5, which the int
        // casts in binding and loading turn into 217.
        itemHeight = itemWidth / 109.0F
                * 76.0F;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DBoxViewHolder dBoxViewHolder = (DBoxViewHolder) holder;
        // The cast requires the icon layout's parent in the item layout to be a FrameLayout; the
        // size is set again on every bind so each recycled view gets the computed size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dBoxViewHolder.iconLayout.getLayoutParams();
        lp.width = (int) itemWidth;
        lp.height = (int) itemHeight;
        dBoxViewHolder.iconLayout.setLayoutParams(lp);

        BeanCarUse.DBoxCommandItem item = items.get(position);
        dBoxViewHolder.textView.setText(item.name);
        // stateImage stays null until both bitmaps are combined, so until then this bind clears the
        // background and the listeners.
        dBoxViewHolder.iconView.setBackground(null);
        dBoxViewHolder.iconView.setOnClickListener(null);
        dBoxViewHolder.iconView.setOnTouchListener(null);
        if (item.stateImage != null) {

            // Without an item listener the icon gets no listeners at all, so setItemListener has
            // to be called before items are bound for taps to work.
            if (itemListener != null) {
                dBoxViewHolder.iconView.setOnClickListener(new DBoxIconClickListener(this));
                dBoxViewHolder.iconView.setOnTouchListener(new DBoxIconTouchListener(this, dBoxViewHolder, position, item));
            }
            dBoxViewHolder.iconView.setBackground(item.stateImage);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching to the parent, because the RecyclerView adds the view itself.
        View v = inflater.inflate(R.layout.caruse_item_dbox_command, parent, false);
        return new DBoxViewHolder(v);
    }

    /**
     * Every item in the list, not just the new ones, has both images requested again at the
     * button's pixel size. notifyDataSetChanged runs right away, so items first bind without an
     * image.
     */
    public void setItems(List<BeanCarUse.DBoxCommandItem> itemData, boolean clearAll) {
        if (clearAll) {
            items.clear();
        }
        // Null itemData adds nothing, so setItems(null, true) empties the list and setItems(null,
        // false) only reloads the images.
        if (itemData != null) {
            items.addAll(itemData);
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            int finalI = i;
            BeanCarUse.DBoxCommandItem item = items.get(finalI);
            ((RequestBuilder) Glide.with(context).asBitmap().
                    load(item.normalImg).override((int) itemWidth, (int) itemHeight))
                    .into(new DBoxNormalImageTarget(this, finalI, item));
            ((RequestBuilder)Glide.with(context).asBitmap().
                    load(item.highlitedImg).override((int) itemWidth, (int) itemHeight))
                    .into(new DBoxHighlightImageTarget(this, finalI, item));
        }

        notifyDataSetChanged();
    }

    private void setItemStateDrawables(int itemPosition, BitmapDrawable normalDrawable, BitmapDrawable highlitedDrawable) {
        // Each call replaces the item's previous state drawable. The item's own normalDrawable and
        // highlitedDrawable fields are given the button bounds here, so both must already be set
        // on the item before this runs.
        items.get(itemPosition).stateImage = new StateListDrawable();
        items.get(itemPosition).highlitedDrawable.setBounds(0, 0, (int) itemWidth, (int) itemHeight);
        // StateListDrawable uses the first added entry that matches, and EMPTY_STATE matches every
        // state, so it is added last. Selected and pressed draw the normalDrawable argument, and
        // any other state draws the highlitedDrawable argument.
        items.get(itemPosition).stateImage.addState(STATE_SELECTED, normalDrawable);
        items.get(itemPosition).stateImage.addState(STATE_PRESSED, normalDrawable);
        items.get(itemPosition).normalDrawable.setBounds(0, 0, (int) itemWidth, (int) itemHeight);
        items.get(itemPosition).stateImage.addState(EMPTY_STATE, highlitedDrawable);
    }

    // Accessor used by the adapter's image targets.
    public static void runSetItemStateDrawables(CarUseDBoxControllerAdapter adapter, int itemPosition, BitmapDrawable normalDrawable, BitmapDrawable highlitedDrawable) {
        adapter.setItemStateDrawables(itemPosition, normalDrawable, highlitedDrawable);
    }

    public static class DBoxViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout iconLayout;
        public ImageView iconView;
        public TextView textView;

        public DBoxViewHolder(View itemView) {
            super(itemView);
            iconLayout = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * Affects only items bound afterwards; rows already on screen keep the listeners they were
     * bound with.
     */
    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    public interface OnItemActionListener {
        /**
         * 点击事件
         *
         * @param item
         * @param itemPosition 数组中的位置，从0开始
         */
        void onItemClick(BeanCarUse.DBoxCommandItem item, int itemPosition);

        /**
         * 长按事件，松开事件
         *
         * @param item
         * @param itemPosition 数组中的位置，从0开始
         */
        void onItemPress(BeanCarUse.DBoxCommandItem item, int itemPosition);
    }

    /**
     * An empty state set matches any view state, which makes it the fallback entry in each
     * StateListDrawable.
     */
    public static final int[] EMPTY_STATE = new int[]{};
    public static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
    public static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};

}
