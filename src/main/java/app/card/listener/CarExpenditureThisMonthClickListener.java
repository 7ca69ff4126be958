/*
 * Click handler for the this-month switch of the expenditure card. It records a "thisMonth" action
 * and then passes the same view to the holder's listener.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedCarExpenditureCard.CarExpenditureViewHolder;

import app.tracking.StatisticTracker;

public class CarExpenditureThisMonthClickListener implements View.OnClickListener {

    public final CarExpenditureViewHolder holder;

    public CarExpenditureThisMonthClickListener(CarExpenditureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The statistic is reported before delegating, so it is logged no matter what the holder's
        // listener then does.
        StatisticTracker.newBuilder().page("mine").zone("expenditure").action((Object) "thisMonth").report();
        CarExpenditureViewHolder.getClickListener(holder).onClick(v);
    }
}
