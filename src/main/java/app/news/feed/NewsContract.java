package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;
import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;
import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

/**
 * Contract for the news feed: the presenter (NewsActions) calls the remote (NewsRemote), and the
 * remote's results reach the view (NewsView) through callbacks. Every NewsRemote method returns
 * nothing and takes its Callback first. The outcome arrives later as onSuccess or onError, and
 * then onComplete. The list, detail and care callbacks call the NewsView show methods only while
 * the view is attached and isActive() is true. Results that arrive after the view goes away are
 * dropped. setRead only needs an attached view. News ids and the tagId used for list and detail
 * loads are Strings. Followed tag ids are ints. pageNum and pageSize are passed to the request
 * unchanged and are not checked here.
 */
public interface NewsContract {

    /**
     * View for the news feed
     */
    interface NewsView extends MvpView {

        /**
         * View to show the list
         *
         * @param tags news cards
         */
        void showNewsList(ArrayList<NewsBaseCard> tags);

        /**
         * View to show the error
         *
         * @param e error
         */
        void showListError(Exception e);

        /**
         * View to show the detail
         *
         * @param result detail page result
         */
        void showDetail(DetailPageResult result);

        /**
         * View to show the error
         *
         * @param e exception
         */
        void showDetailError(Exception e);

        /**
         * View to show result
         *
         * @param careNewsUpdateInfo update info
         */
        void showCareUpdate(RpcCareNewsUpdateInfo careNewsUpdateInfo);

        /**
         * View to show error
         *
         * @param e exception
         */
        void showCareError(Exception e);

        /**
         * View to set item state
         *
         * @param read read or not
         */
        void setRead(boolean read);
    }

    /**
     * Remote for the news feed
     */
    interface NewsRemote extends RequestCallbacks {

        /**
         * Load the news list
         *
         * @param callback callback
         */
        void loadNewsList(Callback<ArrayList<NewsBaseCard>> callback, String tagId, String newsId, int pageNum, int pageSize);

        /**
         * Mark the specified news as read
         *
         * @param callback callback
         * @param newsId   news id
         */
        void markRead(Callback<BaseRpcResult> callback, String newsId);

        /**
         * Add the specified tag as user follow
         *
         * @param callback callback
         * @param id       tag id
         */
        void addTag(Callback<BaseRpcResult> callback, int id);

        /**
         * Remove the specified tag from user follow
         *
         * @param callback callback
         * @param id       tag id
         */
        void removeTag(Callback<BaseRpcResult> callback, int id);

        /**
         * Remove the specified tags
         *
         * @param callback callback
         * @param tagIds   tags ids
         */
        void removeTags(Callback<BaseRpcResult> callback, ArrayList<Integer> tagIds);

        /**
         * Add the specified tags
         *
         * @param callback callback
         * @param tagIds   tags ids
         */
        void addTags(Callback<BaseRpcResult> callback, ArrayList<Integer> tagIds);

        /**
         * Load the specified news detail
         *
         * @param callback callback
         * @param newsId   news id
         */
        void loadDetail(Callback<DetailPageResult> callback, String newsId, String tagId, String uid);

        /**
         * Load news care update info
         *
         * @param callback callback
         */
        void loadCareUpdate(Callback<RpcCareNewsUpdateInfo> callback);

        /**
         * dislike the specified news
         *
         * @param callback callback
         * @param newsId   news id
         */
        void dislikeNews(Callback<BaseRpcResult> callback, String newsId);

        /**
         * remove the specified news tag
         *
         * @param callback callback
         * @param tags     news tags
         */
        void removeNewsTags(Callback<BaseRpcResult> callback, ArrayList<NewsTag> tags);

        /**
         * add the specified news tag
         *
         * @param callback callback
         * @param tags     news tags
         */
        void addNewsTags(Callback<BaseRpcResult> callback, ArrayList<NewsTag> tags);
    }

    /**
     * Actions for the news feed
     */
    interface NewsActions extends Presenter<NewsContract.NewsView> {

        /**
         * Load the news list
         */
        void loadNewsList(String tagId, String newsId, int pageNum, int pageSize);

        /**
         * Mark the specified news as read
         *
         * @param newsId news id
         */
        void markRead(String newsId);

        /**
         * Load news care update info
         */
        void loadCareUpdate();

        /**
         * Load the specified news detail
         *
         * @param newsId news id
         */
        void loadDetail(String newsId, String tagId, String uid);

        /**
         * dislike the specified news
         *
         * @param newsId news id
         */
        void dislikeNews(String newsId);
    }
}
