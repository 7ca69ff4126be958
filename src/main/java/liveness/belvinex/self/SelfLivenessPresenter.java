package liveness.belvinex.self;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.guide.M.GuideResult;

import java.util.List;

import face.compare.CompareManager;

/**
 * The self-liveness plan's presenter: the screen it serves, the session's guide, and the comparison
 * of the captured pictures on the face server, whose answer CompareCallback handles (a failed
 * comparison is sent once more; a known failure first tells the screen to start over).
 */
public class SelfLivenessPresenter {

    /** The screen starting its capture over after a comparison the server refused. */
    public interface RetryCallback {
        void onRetry();
    }

    private final DFBaseAct activity;
    private final GuideResult guideResult;
    private final RetryCallback retryCallback;
    private boolean retried;

    public SelfLivenessPresenter(DFBaseAct activity, GuideResult guideResult, RetryCallback retryCallback) {
        this.activity = activity;
        this.guideResult = guideResult;
        this.retryCallback = retryCallback;
    }

    /** The pictures (each under its name) to the face server; CompareCallback handles the answer. */
    public void compare(CompareParam compareParam, List actionList, List fileList) {
        activity.showLoading();
        new CompareManager(activity).compare(compareParam, actionList, fileList,
                new CompareCallback(this, compareParam, actionList, fileList));
    }

    public static DFBaseAct getActivity(SelfLivenessPresenter presenter) {
        return presenter.activity;
    }

    public static RetryCallback getRetryCallback(SelfLivenessPresenter presenter) {
        return presenter.retryCallback;
    }

    /** The guide the session's comparison is made under (its token and the user's name). */
    public static GuideResult getGuideResult(SelfLivenessPresenter presenter) {
        return presenter.guideResult;
    }

    public static boolean isRetried(SelfLivenessPresenter presenter) {
        return presenter.retried;
    }

    public static void setRetried(SelfLivenessPresenter presenter, boolean retried) {
        presenter.retried = retried;
    }

    public static void retryCompare(SelfLivenessPresenter presenter, CompareParam compareParam, List actionList, List fileList) {
        presenter.compare(compareParam, actionList, fileList);
    }
}
