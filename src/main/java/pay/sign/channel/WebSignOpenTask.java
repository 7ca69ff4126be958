/*
 * Opens the H5 sign action sheet when the web sign dispatcher executes this task. It uses the
 * fragment held by WebViewSignFlow and the sign URL, parameters, cancel URL and back URL from the
 * SignResult.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.bean.SignResult;

import app.pay.sdk.base.web.ActionSheet;
import lib.core.payment.base.actionsheet.ActionSheetParam;
import app.pay.sdk.thirdparty.task.PayErrorEvent;

public class WebSignOpenTask implements PayErrorEvent {

    public final WebViewSignFlow flow;

    public final SignResult result;

    public WebSignOpenTask(WebViewSignFlow flow, SignResult result) {
        this.flow = flow;
        this.result = result;
    }

    @Override
    public void execute() {
        ActionSheetParam param = new ActionSheetParam();
        param.fragment = WebViewSignFlow.getFragment(flow);
        param.url = result.signUrl;
        param.params = result.signParam;
        param.cancelUrl = result.cancelUrl;
        param.backUrl = result.backUrl;
        // This is the same value, 162, that WebViewSignFlow sets as its channel code.
        param.requestCode = 162;
        ActionSheet.open(param);
    }
}
