/*
 * Click handler for the three-image card that passes it to NewsCardNavigator, which opens its
 * detail and on follow or recommend pages sends a Tab3Pic event.
 */
package app.discovery.home.card.action;

import android.view.View;

import app.discovery.home.card.NewsCardNavigator;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsTripleImagesCard;

/**
 * NewsTripleImagesCard's click action
 */
public class TripleImagesCardClickListener implements View.OnClickListener {

    public final NewsTripleImagesCard card;

    public TripleImagesCardClickListener(NewsTripleImagesCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // 打开详情
        NewsCardNavigator.openCardDetail(card);
    }
}
