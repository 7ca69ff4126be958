/*
 * Click handler for a car-maintenance entry that keeps the adapter, item and index given at
 * construction. It hands all three to the adapter's static dispatchItemClick, so the click
 * behaviour itself lives in the adapter.
 */
package allservice.click;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedCarMaintenanceCard;
import com.gardenor.card.framework.cardimpl.widget.CarMaintenanceListAdapter;

public class CarMaintenanceItemClickListener implements View.OnClickListener {
    public final CarMaintenanceListAdapter adapter;
    public final FeedCarMaintenanceCard.CarMaintenanceItem item;
    public final int position;

    public CarMaintenanceItemClickListener(CarMaintenanceListAdapter adapter, FeedCarMaintenanceCard.CarMaintenanceItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is ignored. The position passed on is the one captured in the
        // constructor, not one read from the view at click time.
        CarMaintenanceListAdapter.dispatchItemClick(this.adapter, this.item, this.position);
    }
}
