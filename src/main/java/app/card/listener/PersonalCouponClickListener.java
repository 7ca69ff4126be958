/*
 * Opens the coupon link from the personal info card and logs a coupon click in the mine page's
 * topBar module.
 */
package app.card.listener;

import android.content.Context;
import android.view.View;

import app.tracking.StatisticTracker;
import com.gardenor.card.framework.cardimpl.FeedPersonalInfoCard;

public class PersonalCouponClickListener implements View.OnClickListener {
    public final FeedPersonalInfoCard card;
    public final Context context;

    public PersonalCouponClickListener(FeedPersonalInfoCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The card's result data must be set before a click, because couponUrl is read from it
        // directly; the opening is left to the card's openCardUrl with the stored context.
        FeedPersonalInfoCard.openCardUrl(card, context, FeedPersonalInfoCard.getResultData(card).couponUrl);
        StatisticTracker.newBuilder()
                .page("mine")
                .module("topBar")
                .element((Object) "coupon")
                .report();
    }
}
