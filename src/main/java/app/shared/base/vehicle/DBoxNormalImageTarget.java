package app.shared.base.vehicle;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmetro.garvilix.caruse.CarUseDBoxControllerAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

/**
 * A control button's normal image loaded: kept on the item; once its pressed image is there too,
 * the two make the button's state drawable and the row is drawn again.
 */
public class DBoxNormalImageTarget extends CustomTarget<Bitmap> {
    public final CarUseDBoxControllerAdapter adapter;
    public final int position;
    public final BeanCarUse.DBoxCommandItem item;

    public DBoxNormalImageTarget(CarUseDBoxControllerAdapter adapter, int position, BeanCarUse.DBoxCommandItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    /** Keeps the loaded image on the item. */
    protected void keep(BitmapDrawable drawable) {
        item.normalDrawable = drawable;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        keep(new BitmapDrawable(adapter.resources, resource));
        if (item.normalDrawable != null && item.highlitedDrawable != null
                && position < adapter.items.size() && adapter.items.get(position) == item) {
            // the adapter's selected and pressed states take its first picture (it sizes the item's
            // highlighted one for them) and the rest state its second (the item's normal one)
            CarUseDBoxControllerAdapter.runSetItemStateDrawables(adapter, position, item.highlitedDrawable, item.normalDrawable);
            adapter.notifyItemChanged(position);
        }
    }

    /** The bitmap goes back to the loader: the button no longer draws it. */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        keep(null);
        item.stateImage = null;
    }
}
