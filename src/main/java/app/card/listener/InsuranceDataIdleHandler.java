/*
 * Idle handler that binds the card's insurance data to the view holder once the main message queue
 * is idle.
 */
package app.card.listener;

import android.os.MessageQueue;

import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.InsuranceData;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

public class InsuranceDataIdleHandler implements MessageQueue.IdleHandler {

    public final FeedInsuranceEditCard card;
    public final MyViewHolder holder;

    public InsuranceDataIdleHandler(FeedInsuranceEditCard card, MyViewHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public boolean queueIdle() {
        holder.bindInsurance(card.mCardData.data);
        // Returning false unregisters the handler after its first run, so the data is bound once
        // for each registration.
        return false;
    }
}
