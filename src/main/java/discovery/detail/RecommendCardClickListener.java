/*
 * Click handler for a card in the recommended list. It opens the card's article through DetailPage
 * and records a "rcmdNews" click.
 */
package discovery.detail;

import android.view.View;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPage;
import com.didichuxing.didiam.bizdiscovery.detail.DetailRecommendAdapter;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;

public class RecommendCardClickListener implements View.OnClickListener {
    public final DetailRecommendAdapter adapter;
    public final NewsBaseCard card;

    public RecommendCardClickListener(DetailRecommendAdapter pAdapter, NewsBaseCard pCard) {
        adapter = pAdapter;
        card = pCard;
    }

    @Override
    public void onClick(View v) {
        // Only cards whose data is an RpcNewsListInfo.ItemData respond. For any other data, or
        // null, the click does nothing and nothing is tracked.
        if (card.mCardData != null &&
                card.mCardData instanceof RpcNewsListInfo.ItemData) {
            RpcNewsListInfo.ItemData item = (RpcNewsListInfo.ItemData) card.mCardData;
            DetailPage.getInstance().openFromItem(item);
            StatisticTracker.newBuilder().page("newsDetail").click("rcmdNews").send();
        }
    }
}
