/*
 * Turns news list items from the server into card objects for the UI. The first overload unwraps a
 * list result and passes its page number and total to the second overload. That overload picks a
 * card class from each item's display template, writes the paging state onto the item and attaches
 * the item with the tag flag and page name.
 */
package app.discovery.home.card;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsLeftWordsRightImageCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsTripleImagesCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsVideoCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 为UI提供CardModel的工具类
 */
public class NewsCardFactory {

    /**
     * 从RpcNewsListInfo创建NewsCard列表
     */
    public static ArrayList<NewsBaseCard> createCards(RpcNewsListInfo.Result newsListData, boolean showNewsTag, String pageName) {
        ArrayList<NewsBaseCard> data = new ArrayList<>();
        // A null result, a null list or an empty list each give an empty, mutable list rather than
        // null.
        if (null == newsListData || null == newsListData.cardlist || 0 == newsListData.cardlist.size()) {
            return data;
        }

        return createCards(newsListData.cardlist, showNewsTag, newsListData.pageNum, newsListData.pageTotal, pageName);
    }

    /**
     * Cards keep the input order. When building one item throws, the stack trace is printed and
     * that item is left out, while the rest of the list is still built.
     */
    public static ArrayList<NewsBaseCard> createCards(List<RpcNewsListInfo.ItemData> datas, boolean showNewsTag, int pageNum, int pageTotal, String pageName) {

        ArrayList<NewsBaseCard> cards = new ArrayList<>();

        if (datas == null) {
            return cards;
        }

        for (int index = 0; index < datas.size(); index++) {
            try {
                NewsBaseCard newsCard = null;
                RpcNewsListInfo.ItemData item = datas.get(index);
                // Template 1 builds a text-with-right-image card, 2 a three-image card and 3 a
                // video card.
                switch (item.displayTemplate) {
                    case 1:
                        newsCard = new NewsLeftWordsRightImageCard();
                        break;
                    case 2:
                        newsCard = new NewsTripleImagesCard();
                        break;
                    case 3:
                        newsCard = new NewsVideoCard();
                        break;
                    default:
                        break;
                }

                newsCard.showNewsTag = showNewsTag;
                // 设置Item的分页状态
                item.pageNum = pageNum;
                // Every item in one call gets the same values, for example page 2 of 5 for the
                // whole batch, and the item objects themselves are modified.
                item.pageTotal = pageTotal;
                newsCard.mCardData = item;
                newsCard.pageName = pageName;
                cards.add(newsCard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cards;
    }

}
