/*
 * Reports a control button's press and release to the adapter's item listener and keeps the icon's
 * selected look in step with the finger; one listener is built per row with that row's holder,
 * position and item.
 */
package app.shared.base.vehicle;

import android.view.MotionEvent;
import android.view.View;

import com.garmetro.garvilix.caruse.CarUseDBoxControllerAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

/**
 * A control button's touch: pressing it selects it and reports the press (onItemClick), lifting or
 * cancelling reports the release (onItemPress). The event goes on, so the click still comes.
 */
public class DBoxIconTouchListener implements View.OnTouchListener {
    public final CarUseDBoxControllerAdapter adapter;
    public final CarUseDBoxControllerAdapter.DBoxViewHolder holder;
    public final int position;
    public final BeanCarUse.DBoxCommandItem item;

    public DBoxIconTouchListener(CarUseDBoxControllerAdapter adapter, CarUseDBoxControllerAdapter.DBoxViewHolder holder,
                                 int position, BeanCarUse.DBoxCommandItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action ignores the pointer index, so moves and extra fingers fall to the
        // default branch and report nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                holder.iconView.setSelected(true);
                adapter.itemListener.onItemClick(item, position);
                break;
            case MotionEvent.ACTION_UP:
            // A cancel, as when a parent view takes over the gesture, must also clear the
            // selection and report a release, or the icon would stay selected.
            case MotionEvent.ACTION_CANCEL:
                holder.iconView.setSelected(false);
                adapter.itemListener.onItemPress(item, position);
                break;
            default:
                break;
        }
        return false;
    }
}
