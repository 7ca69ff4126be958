/*
 * Handles the person-record reply for PersonalCardFeedModel. It stores the record on the model and
 * broadcasts it on the default EventBus as an EventMsgPersonInfo. It then fills the first personal
 * info card already in the model's list. If no such card exists yet, PersonalCardListCallback
 * applies the stored record when it builds the header.
 */
package app.car.main.mine.feed;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.bean.RpcPerson;
import com.gardenor.card.framework.cardimpl.FeedPersonalInfoCard;
import com.garmetro.garvilix.eventbus.EventMsgPersonInfo;

import app.callback.RpcCallback;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoCallback extends RpcCallback<RpcPerson, RpcPerson> {
    public final PersonalCardFeedModel model;

    public PersonInfoCallback(PersonalCardFeedModel model) {
        this.model = model;
    }

    @Override
    public void onData(RpcPerson rpcPerson) {
        model.personInfo = rpcPerson;
        // The event is posted before the list is checked, and it is sent even when the record is
        // null.
        EventBus.getDefault().post(new EventMsgPersonInfo(rpcPerson));
        // The scan returns at the first FeedPersonalInfoCard, updated only if the record and its
        // result are non-null. If there is no such card it ends at the end of the list.
        Iterator<FeedBaseCard> iterator = model.cards.iterator();
        while (true) {
            if (iterator.hasNext()) {
                FeedBaseCard card = iterator.next();
                if (card instanceof FeedPersonalInfoCard) {
                    FeedPersonalInfoCard personalInfoCard = (FeedPersonalInfoCard) card;
                    if (model.personInfo != null && model.personInfo.result != null) {
                        personalInfoCard.setResultData(model.personInfo.result);
                    }
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public RpcPerson parseResult(RpcPerson rpcPerson) {
        // Returns the response unchanged, so a null response stays null.
        return rpcPerson == null ? null : rpcPerson;
    }
}
