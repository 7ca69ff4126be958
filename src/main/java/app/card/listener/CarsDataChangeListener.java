/*
 * Car-info listener that refreshes the whole car list each time the publisher reports a change.
 */
package app.card.listener;

import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter;

import app.priteren.info.CarInfoPublisher;

public class CarsDataChangeListener implements CarInfoPublisher.CarInfoListener {

    public final FeedCarsAdapter adapter;

    public CarsDataChangeListener(FeedCarsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCarInfoChanged(CarInfoItem carInfoItem, int position) {
        // The changed item and its position are not used; every row is rebound, not just the one
        // at position.
        adapter.notifyDataSetChanged();
    }
}
