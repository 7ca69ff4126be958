/*
 * Reports the outcome of saving the selected tags to the NewsTagPresenter's TagSelectView: the RPC
 * result through showSubmitResult on success, or the exception through showSubmitError on failure,
 * each only while the view is non-null and active.
 */
package app.news.tag.presenter;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.RequestCallbacks;

/**
 * 话题保存结果回调
 */
public class TagSelectResultCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final NewsTagPresenter presenter;

    public TagSelectResultCallback(NewsTagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(BaseRpcResult data) {
        if (presenter.view != null && presenter.view.isActive()) {
            ((TagSelectContract.TagSelectView) presenter.view).showSubmitResult(data);
        }
    }

    @Override
    public void onError(int code, Exception e) {
        if (presenter.view != null && presenter.view.isActive()) {
            ((TagSelectContract.TagSelectView) presenter.view).showSubmitError(e);
        }
    }
}
