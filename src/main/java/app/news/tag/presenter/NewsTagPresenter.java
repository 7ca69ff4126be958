/*
 * Drives the tag-selection screen by sending loads and submissions to a TagRepository and turning
 * the replies into calls on the view. Two inner callbacks do this mapping: one for the tag list
 * and one for the submit result. Each handler returns early when the view is null, so replies that
 * arrive after the view detaches are dropped. The view field is inherited from BasePresenter.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

public class NewsTagPresenter extends BasePresenter<TagSelectContract.TagSelectView> implements TagSelectContract.TagSelectPresenter {

    public TagRepository repository;

    /**
     * The repository is fixed to the remote data source at construction. Because the field is
     * public, it can be replaced with another TagRepository afterwards.
     */
    public NewsTagPresenter() {
        this.repository = new TagRemoteDataSource();
    }

    @Override
    public void loadTags() {
        // 获取所有标签列表
        repository.fetchTags(new TagListCallback());
    }

    @Override
    public void submitTags(ArrayList<NewsTag> selectedTags) {
        // 提交标签选择结果
        repository.updateUserTags(new FollowCallback(), selectedTags);

    }

    /**
     * 请求所有标签的结果
     */
    private class TagListCallback implements RequestCallbacks.Callback<ArrayList<NewsTag>> {
        @Override
        public void onSuccess(ArrayList<NewsTag> result) {
            if (view == null) {
                return;
            }
            // A null list and an empty list are both shown as the empty state, not as a failure.
            if (result != null && !result.isEmpty()) {
                view.onLoadTagsSuccess(result);
            } else {
                view.onLoadTagsEmpty();
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            if (view == null) {
                return;
            }
            view.onLoadTagsFailed(errCode, e);
        }

        @Override
        public void onFinish() {
            if (view == null) {
                return;
            }
            // Loading is hidden in onFinish, so it is cleared after both success and error.
            view.hideLoading();
        }
    }


    private class FollowCallback implements RequestCallbacks.Callback<BaseRpcResult> {
        @Override
        public void onFinish() {
            if (view == null) {
                return;
            }
            view.hideLoading();
        }

        @Override
        public void onSuccess(BaseRpcResult result) {
            if (view == null) {
                return;
            }
            // Only errno 0 counts as success. For example, errno 5 with errmsg "x" becomes
            // onTagsSubmitFailed(5, Exception("x")), and a null result becomes code -1 with the
            // message "result null".
            if (result != null && result.errno == 0) {
                view.onTagsSubmitted();
            } else {
                view.onTagsSubmitFailed(result == null ? -1 : result.errno, result == null ? new Exception("result null") : new Exception(result.errmsg));
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            if (view == null) {
                return;
            }
            view.onTagsSubmitFailed(errCode, e);
        }
    }

}
