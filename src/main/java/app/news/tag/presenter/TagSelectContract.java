/*
 * Declares the presenter and view pair for choosing tags: the presenter loads tags and submits the
 * chosen NewsTag list, and the view has separate outcomes for loading (showTags, showError) and
 * for submitting (showSubmitResult, showSubmitError).
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;

import java.util.ArrayList;

public interface TagSelectContract {

    interface TagSelectPresenter extends Presenter<TagSelectView> {

        void submitTags(ArrayList<NewsTag> newsTags);

        void loadTags();
    }

    interface TagSelectView extends MvpView {

        void showSubmitResult(BaseRpcResult baseRpcResult);

        void showTags(ArrayList<NewsTag> list);

        void showError(Exception e);

        void showSubmitError(Exception e);
    }
}
