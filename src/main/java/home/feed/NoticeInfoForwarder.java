/*
 * Receives the notice info requested by FeedPresenter.refresh. It passes the data to the
 * presenter's notice view only while that view exists and reports itself active; otherwise the
 * result is dropped. Errors and completion do nothing.
 */
package home.feed;

import com.gardenor.card.framework.cardimpl.FeedCarsCard;

import d.e.e.c.mvp.RequestCallbacks;

public class NoticeInfoForwarder implements RequestCallbacks.Callback<FeedCarsCard.RpcNoticeInfo> {

    public final FeedPresenter presenter;

    public NoticeInfoForwarder(FeedPresenter presenter) {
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
