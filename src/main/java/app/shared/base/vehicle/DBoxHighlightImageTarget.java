package app.shared.base.vehicle;

import android.graphics.drawable.BitmapDrawable;

import com.garmetro.garvilix.caruse.CarUseDBoxControllerAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

/**
 * A control button's pressed image loaded: kept on the item, joined with the normal one as
 * {@link DBoxNormalImageTarget} does.
 */
public class DBoxHighlightImageTarget extends DBoxNormalImageTarget {

    public DBoxHighlightImageTarget(CarUseDBoxControllerAdapter adapter, int position, BeanCarUse.DBoxCommandItem item) {
        super(adapter, position, item);
    }

    @Override
    protected void keep(BitmapDrawable drawable) {
        item.highlitedDrawable = drawable;
    }
}
