/*
 * Opens the order link held in the personal info card's result data and logs an order click in the
 * mine page's topBar module.
 */
package app.card.listener;

import android.content.Context;
import android.view.View;

import app.tracking.StatisticTracker;
import com.gardenor.card.framework.cardimpl.FeedPersonalInfoCard;

public class PersonalOrderClickListener implements View.OnClickListener {
    public final FeedPersonalInfoCard card;
    public final Context context;

    public PersonalOrderClickListener(FeedPersonalInfoCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // This follows the same path as the coupon listener but reads orderUrl, so the result data
        // must not be null at click time.
        FeedPersonalInfoCard.openCardUrl(card, context, FeedPersonalInfoCard.getResultData(card).orderUrl);
        StatisticTracker.newBuilder()
                .page("mine")
                .module("topBar")
                .element((Object) "order")
                .report();
    }
}
