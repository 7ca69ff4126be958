/*
 * Holds the latest guide result and applies it to a GuideView. handleResult stores the result and
 * branches on the response code: 100000 sets the user name, and 100006 shows the appeal and the
 * appeal's name. Any other code leaves the view unchanged. The router is a GuideFlowHelper built
 * from the view's context, and proceed asks the view for its next step.
 */
package cysaro.guide.presenter;

import com.didichuxing.diface.biz.guide.M.GuideResult;

import cysaro.guide.ui.GuideFlowHelper;
import cysaro.guide.ui.GuideView;
import sdk.foundation.face.core.mvp.BasePresenter;

import java.util.List;

public class GuidePresenter extends BasePresenter<GuideView> {
    public final GuideFlowHelper router;
    public GuideResult guideResult;

    public GuidePresenter(GuideView view) {
        super(view);
        router = new GuideFlowHelper(view.getContext());
    }

    /**
     * result and result.data must be non-null; for codes 100000 and 100006, data.result must be
     * too, and for 100006 its appeal info as well.
     */
    public void handleResult(GuideResult result) {
        this.guideResult = result;
        GuideResult.Data data = guideResult.data;
        int code = data.code;
        String msg = data.message;
        GuideResult.Result resultData = data.result;
        switch (code) {
            case 100000: {
                List<String> flipCameraType = resultData.flipCameraType;
                String username = resultData.user_name;
                getView().setUserName(username);
                break;
            }
            case 100006: {
                GuideResult.Result.AppealInfo appInfo = resultData.getAppealInfo();
                getView().showAppeal(msg, appInfo.offlineLink, resultData.highlightKeys);
                // In the appeal case the shown name comes from the appeal info, not from
                // user_name.
                getView().setUserName(appInfo.name);
                break;
            }
        }
    }
    public GuideFlowHelper getRouter() {
        return router;
    }

    public GuideResult getGuideResult() {
        return guideResult;
    }

    public void proceed() {
        getView().showNextStep();
    }

}
