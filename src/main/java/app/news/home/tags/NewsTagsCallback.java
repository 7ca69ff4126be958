package app.news.home.tags;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

/**
 * Handles the tag fetch made on a logged-in refresh and picks what loads next. Errors go straight
 * to the outer callback, which may be null; completion does too unless a chained request was
 * started, in which case that request finishes the outer callback.
 */
public class NewsTagsCallback implements RequestCallbacks.Callback<ArrayList<NewsTag>> {
    public final NewsHomeModel model;
    public final RequestCallbacks.Callback callback;
    public final boolean refresh;
    public final String channel;
    private volatile boolean chained;

    public NewsTagsCallback(NewsHomeModel newsHomeModel, RequestCallbacks.Callback callback, boolean isRefresh, String str) {
        this.model = newsHomeModel;
        this.callback = callback;
        this.refresh = isRefresh;
        this.channel = str;
    }

    @Override
    public void onSuccess(ArrayList<NewsTag> arrayList) {
        this.chained = true;
        // Without any tags the hot tags card is shown instead of the news list
        if (arrayList == null || arrayList.size() <= 0) {
            this.model.loadHotTags(this.refresh, this.callback);
            return;
        }
        // Set before loadNewsList so that NewsListTask can put this card at the top of the first
        // page.
        NewsHomeModel.getHeaderCard(this.model).mCardData = arrayList;
        this.model.loadNewsList(this.callback, this.refresh, this.channel);
    }

    @Override
    public void onError(int i, Exception exception) {
        if (this.callback != null) {
            this.callback.onError(-1, exception);
        }
    }

    @Override
    public void onFinish() {
        if (this.callback != null && !this.chained) {
            this.callback.onFinish();
        }
    }
}
