/*
 * Holder for one page of news cards and the server's has-more flag.
 */
package app.news.model;

import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;

import java.util.ArrayList;

public class NewsListResult {
    public ArrayList<NewsBaseCard> cards;
    public boolean hasMore;
}
