/*
 * Builds banner pages for a reusable ViewPager, either as script-rendered components or as image
 * views made from each item's string. instantiateItem creates a holder, tags its view, binds it
 * and adds it to the container. When a ViewFactory is set, createViewHolder asks it for a
 * component, finds the component in the registry by objID and caches its view. bindViewHolder then
 * hands the stored result back to the factory. Without a factory, item strings load as images.
 * setItems must run before pages are built, because itemViews is sized to match items.
 */
package com.didi.hummerx.comp.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.hummer.component.viewpager.ReusePagerAdapter;
import com.didi.hummerx.R;

import lib.common.hummer.adapter.HummerServices;
import lib.common.hummer.adapter.image.ImageLoader;
import lib.common.hummer.context.HummerEngine;
import lib.common.hummer.core.engine.EvalResult;
import lib.common.hummer.core.engine.ViewFactory;
import lib.common.hummer.pool.ObjectRegistry;
import lib.common.hummer.render.component.view.HummerComponent;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter
        extends ReusePagerAdapter<BannerPagerAdapter.ItemViewHolder> {

    public static final int LOOP_START = 100000;

    /**
     * items and itemViews stay the same length; a null slot in itemViews means no component view
     * has been cached for that position yet.
     */
    public List<Object> items = new ArrayList<>();
    public List<View> itemViews = new ArrayList<>();
    public Context context;
    public boolean autoLoop;
    public OnItemClickListener itemClickListener;
    public ViewFactory callHandler;
    public ObjectRegistry hummerContext;

    public BannerPagerAdapter(Context context, ObjectRegistry registry) {
        this.context = context;
        this.hummerContext = registry;
    }

    /**
     * Refills itemViews with one null per item so createViewHolder can index it by position; for
     * example, three items give [null, null, null].
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);

        this.itemViews.clear();
        for (Object item : items) {
            itemViews.add(null);
        }
        notifyDataSetChanged();
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCallHandler(ViewFactory callHandler) {
        this.callHandler = callHandler;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemViewHolder holder = createViewHolder(container, position);
        holder.itemView.setTag(R.id.holder_id, holder);
        holder.position = position;
        bindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter position unchanged, so page index and item index are the same.
     */
    private int getRealPosition(int position) {
        return position;
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup container, int position) {
        int realPos = getRealPosition(position);
        if (callHandler == null) {
            return new ItemViewHolder(createItemView(realPos), null);
        }
        // The factory is called with the index alone to build the view; the cast requires it to
        // return an EvalResult.
        EvalResult result = (EvalResult) callHandler.call(realPos);
        if (result == null) {
            return new ItemViewHolder(createItemView(realPos), null);
        }
        // Marked protected before it is stored as the holder's payload and passed again in
        // bindViewHolder.
        result.protect();
        HummerComponent comp = (HummerComponent) hummerContext.get(result.getLong("objID"));
        // A missing component, or one without a view, falls back to the item's image view, as a
        // null result does above.
        if (comp == null || comp.getView() == null) {
            return new ItemViewHolder(createItemView(realPos), null);
        }
        // Only the first component view for a position is cached; later calls return the cached
        // view rather than the new component's.
        if (itemViews.get(position) == null) {
            itemViews.remove(position);
            itemViews.add(position, comp.getView());
        }
        return new ItemViewHolder(itemViews.get(position), result);
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, int position) {
        int realPos = getRealPosition(position);
        // With a factory and a payload, binding goes back to the script with the index and the
        // stored result. Holders from the fallback have no payload and take the image path.
        if (callHandler != null && holder.payload != null) {
            callHandler.call(realPos, holder.payload);
        } else {
            if (holder.itemView instanceof ImageView) {
                String url = items.get(realPos).toString();
                if (!TextUtils.isEmpty(url)) {
                    // The context must be a HummerEngine or the cast throws; the loader is picked
                    // by the engine's namespace.
                    resolveLoader((HummerEngine) context).setImage(url, (ImageView) holder.itemView);
                }
            }
        }
    }

    /**
     * 根据position创建一个ItemView
     */
    private View createItemView(int pos) {
        // A null item or an empty string gives a blank View; any other item becomes an image
        // cropped to fill the page.
        Object item = items.get(pos);
        if (item == null) {
            return new View(context);
        }
        String url = item.toString();
        if (TextUtils.isEmpty(url)) {
            return new View(context);
        }
        ImageView itemView = new ImageView(context);
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getImageLoader((HummerEngine) context).setImage(url, itemView);
        return itemView;
    }

    public class ItemViewHolder extends ReusePagerAdapter.ViewHolder {

        public int position;
        public EvalResult payload;

        public ItemViewHolder(View view, EvalResult payload) {
            super(view);
            this.payload = payload;
            // The listener reads position at click time, so it reports the value instantiateItem
            // assigned after construction.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

    }

    // 点击回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static ImageLoader getImageLoader(HummerEngine context) {
        return HummerServices.getImageLoader(context.getNamespace());
    }

    public static ImageLoader resolveLoader(HummerEngine context) {
        return getImageLoader(context);
    }
}
