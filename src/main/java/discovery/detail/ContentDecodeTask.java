/*
 * A task step that parses the fetched article's HTML content with HtmlContentParser.
 */
package discovery.detail;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;

public class ContentDecodeTask extends Task {
    public final DetailActivity activity;
    public final DetailPageResult result;

    public ContentDecodeTask(DetailActivity pActivity, RunningStatus pStatus, DetailPageResult pResult) {
        super(pStatus);
        activity = pActivity;
        result = pResult;
    }

    /**
     * The incoming pRlt is not read. The parser output becomes the value of a new TaskResult, and
     * result.result must be non-null or this throws.
     */
    @Override
    public TaskResult a(TaskResult pRlt) {
        TaskResult rlt = new TaskResult();
        rlt.setValue(HtmlContentParser.parse(result.result.content));
        return rlt;
    }
}
