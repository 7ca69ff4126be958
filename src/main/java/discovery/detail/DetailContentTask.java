/*
 * A task step that puts the article into the detail page's web view, choosing between inline HTML
 * and the page's content URL.
 */
package discovery.detail;

import android.view.View;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;

import app.util5.StringUtils;

/**
 * webveiew显示内容task
 */

public class DetailContentTask extends Task {
    public final DetailActivity activity;
    public final DetailPageResult result;

    public DetailContentTask(DetailActivity pActivity, RunningStatus pStatus, DetailPageResult pResult) {
        super(pStatus);
        activity = pActivity;
        result = pResult;
    }

    @Override
    public TaskResult a(TaskResult pRlt) {
        // The first incoming value is cast to String, so a value of any other type throws here.
        String content = (String) pRlt.getValues()[0];
        if (DetailActivity.getWebView(activity) == null) {
            return null;
        }
        // Blank content falls back to loading params.contentUrl with the title hidden. If params
        // is null, loadUrl receives null.
        if (StringUtils.isBlank(content)) {
            DetailActivity.getTitleView(activity).setVisibility(View.GONE);
            DetailActivity.getWebView(activity).loadUrl(activity.params == null ? null : activity.params.contentUrl);
        } else {
            DetailActivity.getTitleView(activity).setVisibility(View.VISIBLE);
            DetailActivity.getTitleView(activity).setText(result.result.title);
            // Non-blank content is rendered directly as UTF-8 HTML with no base URL, under the
            // visible article title.
            DetailActivity.getWebView(activity).loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        return null;
    }
}
