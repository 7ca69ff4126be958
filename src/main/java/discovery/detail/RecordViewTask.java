/*
 * A task step that asks the detail page's presenter for a news list under the article's tag.
 */
package discovery.detail;

import app.news.feed.NewsPresenter;
import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

public class RecordViewTask extends Task {
    public final DetailActivity activity;

    public RecordViewTask(DetailActivity pActivity, RunningStatus pStatus) {
        super(pStatus);
        activity = pActivity;
    }

    @Override
    public TaskResult a(TaskResult pRlt) {
        if (activity.params == null || DetailActivity.getPresenter(activity) == null) {
            return null;
        }
        NewsPresenter presenter = DetailActivity.getPresenter(activity);
        // The tag id is passed as a string, together with the current pagerId and the fixed
        // arguments 1 and 3. Missing params or a missing presenter skip the call, and the step
        // returns null either way.
        presenter.loadNewsList(String.valueOf(activity.params.tagId), activity.params.pagerId, 1, 3);
        return null;
    }
}
