/*
 * Click handler for the video card that passes it to NewsCardNavigator, which opens it by page
 * name and on follow or recommend pages tracks it as TabBigPic.
 */
package app.discovery.home.card.action;

import android.view.View;

import app.discovery.home.card.NewsCardNavigator;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsVideoCard;

/**
 * NewsVideoCard's click action
 */
public class VideoCardClickListener implements View.OnClickListener {

    public final NewsVideoCard card;

    public VideoCardClickListener(NewsVideoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // 打开详情
        NewsCardNavigator.openCardDetail(card);
    }
}
