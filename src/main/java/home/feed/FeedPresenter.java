/*
 * Presenter for the alternate feed. refresh is sent to the model's notice loader and loadMore to
 * its soda loader, and forwarder callbacks deliver the results to the notice view. updateRange and
 * removeAll act on the model's list first and then update the view.
 */
package home.feed;

import com.gardenor.card.framework.FeedBaseCard;

import simplelist.SimpleListPresenterImpl;

/**
 * 首页卡卡流Presenter
 */
public class FeedPresenter extends SimpleListPresenterImpl implements FeedAltContract.FeedListAltView {

    public FeedAltContract.FeedNoticeAltView noticeView;
    public FeedAltContract.FeedCardsAltView model;

    /**
     * One view object is both the base list view and the notice view kept in noticeView.
     */
    public FeedPresenter(FeedAltContract.FeedNoticeAltView view,
                         FeedAltContract.FeedCardsAltView model) {
        super(view, model);
        noticeView = view;
        this.model = model;
    }

    @Override
    public void refresh() {
        // refresh fetches only notice info; NoticeInfoForwarder shows it if the view is still
        // active.
        model.loadNoticeInfo(new NoticeInfoForwarder(this));
    }

    @Override
    public void loadMore() {
        model.loadSodaInfo(new SodaInfoForwarder(this));
    }

    @Override
    public void removeAll() {
        model.removeAll();
        noticeView.hideLoading();
    }

    @Override
    public void updateRange(int type, int index) {

        // The model puts the card into its list before the view is told, so the view receives the
        // same instance that now sits at index.
        FeedBaseCard feedBaseCard = model.getCard(type, index);
        noticeView.addCard(feedBaseCard);
    }

    @Override
    public void removeAt(int start) {
    }
}
