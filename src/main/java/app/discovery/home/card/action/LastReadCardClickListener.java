/*
 * Click handler for the last-read card that posts a discovery_care list event on the default
 * EventBus. This is the same event CareNewsCallback posts on success.
 */
package app.discovery.home.card.action;

import android.view.View;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsLastReadCard;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import org.greenrobot.eventbus.EventBus;

/**
 * NewsLastReadCard's click action
 */
public class LastReadCardClickListener implements View.OnClickListener {

    public final NewsLastReadCard card;

    public LastReadCardClickListener(NewsLastReadCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
    }
}
