/*
 * Opens the detail view for a tapped news card and, on the follow and recommend pages, sends a
 * tracking event. The card's page name decides how the item is opened. The card's class decides
 * the position suffix of the event name.
 */
package app.discovery.home.card;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPage;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsLeftWordsRightImageCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsTripleImagesCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsVideoCard;

public class NewsCardNavigator {

    /**
     * 打开卡片详情
     */
    public static void openCardDetail(NewsBaseCard card) {
        String tabLabel = null;
        String position = null;
        if (card.mCardData != null) {
            if (card.mCardData instanceof RpcNewsListInfo.ItemData) {
                RpcNewsListInfo.ItemData data = (RpcNewsListInfo.ItemData) card.mCardData;
                // Video pages open the item URL with the second argument true, and answer pages
                // open the URL directly. Any other page name opens from the whole item. Only
                // follow and recommend set a tab label.
                if ("discovery_care".equals(card.pageName)) {
                    tabLabel = "follow";
                    DetailPage.getInstance().openFromItem(data);
                } else if ("discovery_recommend".equals(card.pageName)) {
                    tabLabel = "rcmd";
                    DetailPage.getInstance().openFromItem(data);
                } else if ("discovery_video".equals(card.pageName)) {
                    DetailPage.getInstance().openUrlOrVideo(data.url, true);
                } else if ("discovery_answer".equals(card.pageName)) {
                    DetailPage.getInstance().openUrl(data.url);
                } else {
                    DetailPage.getInstance().openFromItem(data);
                }
            }
        }

        // The event name joins the tab label and the layout, so a three-image card on the
        // recommend page sends rcmdTab3Pic.
        if (tabLabel != null) {
            if (card instanceof NewsTripleImagesCard) {
                position = "Tab3Pic";
            } else if (card instanceof NewsLeftWordsRightImageCard) {
                position = "Tab1Pic";
            } else if (card instanceof NewsVideoCard) {
                position = "TabBigPic";
            }
            StatisticTracker.newBuilder()
                    .module("discovery")
                    .event(tabLabel + position)
                    .value((Object) "detail")
                    .send();
        }
    }
}
