/*
 * Click handler for the expenditure detail entry. It navigates to the detail screen, which
 * requires a logged-in user, and then records a "record" action on the mine page's expenditure
 * zone.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedCarExpenditureCard.CarExpenditureViewHolder;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;

public class CarExpenditureDetailClickListener implements View.OnClickListener {

    public final CarExpenditureViewHolder holder;

    public CarExpenditureDetailClickListener(CarExpenditureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build("/expenditure/detail").requireLogin(true).navigate();
        StatisticTracker.newBuilder().page("mine").zone("expenditure").action((Object) "record").report();
    }
}
