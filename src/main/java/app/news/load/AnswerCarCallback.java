/*
 * Adapts an answer_car article page into the list screen's SimpleListData and forwards it, along
 * with errors and completion, to the screen's callback. Besides the page's own hasMore flag, it
 * ends paging after consecutive empty pages, counted in the owning loader's shared retryCount.
 */
package app.news.load;

import d.e.e.c.mvp.RequestCallbacks;
import app.news.model.NewsListResult;
import simplelist.SimpleListData;

public class AnswerCarCallback implements RequestCallbacks.Callback<NewsListResult> {

    public final AnswerCarLoader loader;
    public final RequestCallbacks.Callback callback;
    /**
     * The UI refresh flag copied into the list data; it is separate from the retry flag the loader
     * passes to NewsService.
     */
    public final boolean refresh;

    public AnswerCarCallback(AnswerCarLoader loader, RequestCallbacks.Callback callback, boolean refresh) {
        this.loader = loader;
        this.callback = callback;
        this.refresh = refresh;
    }


    @Override
    public void onSuccess(NewsListResult result) {
        // With no downstream callback nothing runs, so the loader's retryCount is also left
        // unchanged.
        if (null != callback) {
            SimpleListData data = new SimpleListData();
            data.cards = result.cards;
            data.refreshing = data.refresh = refresh;
            data.hasMore = true;

            // retryCount belongs to the loader, so it counts empty pages across calls, and any
            // non-empty page resets it to 3. The count clears hasMore only when it reaches
            // exactly 0.
            if (null == result.cards || result.cards.size() == 0) {
                // For example, starting from 3, three empty pages in a row leave 2, 1, then 0, and
                // only the third reports hasMore false.
                loader.retryCount--;
                if (loader.retryCount == 0) { /*连续三次空请求 认为数据已经加载完毕*/
                    data.hasMore = false;
                }
            } else {
                loader.retryCount=3;
            }
            // The server's has_more flag, copied in ArticleListCallback, can end paging even when
            // this page had cards.
            if (!result.hasMore) {
                data.hasMore = false;
            }
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int i, Exception e) {
        if (null != callback) {
            callback.onError(i, e);
        }
    }

    @Override
    public void onFinish() {
        if (null != callback) {
            callback.onFinish();
        }
    }
}
