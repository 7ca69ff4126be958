package home.feed;

import com.gardenor.card.framework.FeedBaseCard;

import simplelist.SimpleListPresenterImpl;

/**
 * 首页卡卡流Presenter
 */
public class FeedPresenter extends SimpleListPresenterImpl implements FeedAltContract.FeedListAltView {

    public FeedAltContract.FeedNoticeAltView view2;
    public FeedAltContract.FeedCardsAltView m;

    /**
     * One view object is both the base list view and the notice view kept in view2.
     */
    public FeedPresenter(FeedAltContract.FeedNoticeAltView view,
                         FeedAltContract.FeedCardsAltView model) {
        super(view, model);
        view2 = view;
        m = model;
    }

    @Override
    public void refresh() {
        // refresh here fetches only the notice info, and loadMore only the soda info.
        m.loadNoticeInfo(new NoticeInfoForwarder(this));
    }

    @Override
    public void loadMore() {
        m.loadSodaInfo(new SodaInfoForwarder(this));
    }

    @Override
    public void removeAll() {
        // The model is emptied before the loading indicator is hidden.
        m.removeAll();
        view2.hideLoading();
    }

    @Override
    public void updateRange(int type, int index) {

        // The model inserts the card into its list first, then the view gets that same instance.
        FeedBaseCard feedBaseCard = m.getCard(type, index);
        view2.addCard(feedBaseCard);
    }

    @Override
    public void removeAt(int start) {
    }
}
