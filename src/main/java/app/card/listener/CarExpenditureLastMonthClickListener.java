/*
 * Click handler for the last-month switch of the expenditure card. It logs the tap and then hands
 * the click on to the listener the holder exposes.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedCarExpenditureCard.CarExpenditureViewHolder;

import app.tracking.StatisticTracker;

public class CarExpenditureLastMonthClickListener implements View.OnClickListener {

    public final CarExpenditureViewHolder holder;

    public CarExpenditureLastMonthClickListener(CarExpenditureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Logging runs first, so the statistic is recorded before the holder's own listener
        // handles the view.
        StatisticTracker.newBuilder().page("mine").zone("expenditure").action((Object) "lastMonth").report();
        CarExpenditureViewHolder.getClickListener(holder).onClick(v);
    }
}
