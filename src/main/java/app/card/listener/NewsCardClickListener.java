/*
 * A click on the news card as a whole opens the discovery index route, with no parameters and no
 * tracking report.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import com.gardenor.card.framework.cardimpl.FeedNewsCard;

public class NewsCardClickListener implements View.OnClickListener {
    public final FeedNewsCard card;

    public NewsCardClickListener(FeedNewsCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getRouter().build("/discovery/index").navigate();
    }
}
