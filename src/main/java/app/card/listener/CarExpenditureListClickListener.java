/*
 * Click handler that opens the expenditure list, with login required, for the date stored in the
 * clicked view's tag.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedCarExpenditureCard.CarExpenditureViewHolder;

import app.router.ServiceRegistry;

public class CarExpenditureListClickListener implements View.OnClickListener {

    public final CarExpenditureViewHolder holder;

    public CarExpenditureListClickListener(CarExpenditureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A view with no tag carries no date, so the click does nothing.
        if (v.getTag() == null) {
            return;
        }
        ServiceRegistry.getRouter().build("/expenditure/list").requireLogin(true).withParam("date", v.getTag()).navigate();
    }
}
