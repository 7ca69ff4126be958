/*
 * Consumer that NewsPresenter.dislikeNews attaches to the login observable. When the emitted value
 * is 1 it sends the dislike request for the stored news id through the presenter's remote.
 */
package app.news.feed;

public class ActivateCallback implements io.reactivex.functions.Consumer<Integer> {
    public final NewsPresenter presenter;
    public final String newsId;

    public ActivateCallback(NewsPresenter item, String newsId) {
        this.presenter = item;
        this.newsId = newsId;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        // The Integer is unboxed for this comparison, so a null emission throws
        // NullPointerException.
        if (integer == 1) {
            presenter.remote.dislikeNews(new ReadAckCallback(this), newsId);
        }
    }
}
