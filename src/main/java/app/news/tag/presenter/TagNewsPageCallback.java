/*
 * Handles one page of a tag's news list for TagDetailPresenterImpl. On success it reports the
 * total page count for page 1, merges the page's items into the presenter's cardItems and shows
 * cards built from the response; on failure it shows a load error. Each UI step is skipped when
 * the view is null or inactive.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;

import app.util5.CollectionUtils;
import d.e.e.c.mvp.RequestCallbacks;
import app.discovery.home.card.NewsCardFactory;

import java.util.ArrayList;

/**
 * 分页加载话题详情新闻列表回调
 */
public class TagNewsPageCallback implements RequestCallbacks.Callback<RpcNewsListInfo> {
    public final TagDetailPresenterImpl presenter;
    public final int pageNum;

    public TagNewsPageCallback(TagDetailPresenterImpl presenter, int pageNum) {
        this.presenter = presenter;
        this.pageNum = pageNum;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(RpcNewsListInfo data) {
        if (TagDetailPresenterImpl.getCheckView(presenter) != null && TagDetailPresenterImpl.getActiveView(presenter).isActive()) {
            // Only the first page passes the total to the view; pageNum 2, for example, goes
            // straight to the merge.
            if (pageNum == 1) {//第一页
                ((TagDetailContract.TagDetailView) TagDetailPresenterImpl.getTotalPagesView(presenter)).showTotalPages(data.result.pageTotal);
            }
            RpcNewsListInfo.Result dataResult = data.result;
            ArrayList cardlist = dataResult.cardlist;
            // The merge gets the presenter's accumulated cardItems and this page's cardlist;
            // because dataResult is data.result, createCards below sees that same cardlist object.
            CollectionUtils.mergeUnique(presenter.cardItems, cardlist);
            dataResult.cardlist = cardlist;
            //加载新闻列表数据
            ((TagDetailContract.TagDetailView) TagDetailPresenterImpl.getCardsView(presenter)).showNewsCards(
                    NewsCardFactory.createCards(data.result, false, null));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        if (TagDetailPresenterImpl.getErrorCheckView(presenter) != null && TagDetailPresenterImpl.getErrorActiveView(presenter).isActive()) {
            ((TagDetailContract.TagDetailView) TagDetailPresenterImpl.getErrorView(presenter)).showLoadError();
        }
    }
}
