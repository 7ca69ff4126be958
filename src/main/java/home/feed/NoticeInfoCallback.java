/*
 * Receives the notice info requested by HomeFeedPresenter.refresh. On success it hands the data to
 * the presenter's notice view, but only when that view exists and is active, so a result that
 * arrives after the view is gone is dropped. Errors and completion are ignored.
 */
package home.feed;

import com.gardenor.card.framework.cardimpl.FeedCarsCard;

import d.e.e.c.mvp.RequestCallbacks;

public class NoticeInfoCallback implements RequestCallbacks.Callback<FeedCarsCard.RpcNoticeInfo> {

    public final HomeFeedPresenter presenter;

    public NoticeInfoCallback(HomeFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(FeedCarsCard.RpcNoticeInfo data) {

        // 视图有效时才更新
        if (presenter.noticeView != null && presenter.noticeView.isActive()) {
            presenter.noticeView.addNotice(data);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int code, Exception e) {
    }
}
