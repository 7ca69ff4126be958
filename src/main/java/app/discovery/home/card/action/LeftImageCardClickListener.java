/*
 * Click handler for the text-with-right-image card that hands the card to NewsCardNavigator, which
 * opens its detail and on follow or recommend pages sends a Tab1Pic event.
 */
package app.discovery.home.card.action;

import android.view.View;

import app.discovery.home.card.NewsCardNavigator;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsLeftWordsRightImageCard;

/**
 * NewsLeftWordsRightImageCard's click action
 */
public class LeftImageCardClickListener implements View.OnClickListener {

    public final NewsLeftWordsRightImageCard card;

    public LeftImageCardClickListener(NewsLeftWordsRightImageCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        NewsCardNavigator.openCardDetail(card);
    }
}
