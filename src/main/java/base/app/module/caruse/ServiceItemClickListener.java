/*
 * Each row gets its own listener, fixed to its position when it is built. On a tap it reads the
 * adapter's current listener and current item list, so any change made to either after the row was
 * bound is picked up.
 */
package base.app.module.caruse;

import android.view.View;

import com.garmetro.garvilix.caruse.CarUseServiceAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

/**
 * A service card's row tapped: the card goes to the list's service listener.
 */
public class ServiceItemClickListener implements View.OnClickListener {
    public final CarUseServiceAdapter adapter;
    public final int position;

    public ServiceItemClickListener(CarUseServiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CarUseServiceAdapter.ServiceClickListener listener = CarUseServiceAdapter.getServiceClickListener(adapter);
        // With no service listener set, the tap does nothing.
        if (listener != null) {
            // The list must still hold an entry at this position, and that entry must be a WebCard
            // for the cast to succeed.
            listener.onServiceClick((BeanCarUse.WebCard) CarUseServiceAdapter.getItems(adapter).get(position), position);
        }
    }
}
