/*
 * Opens the CMB sign action sheet when the dispatcher executes this task. It fills the parameters
 * from the flow's fragment and from the SignResult's URL and parameter string.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.bean.SignResult;

import app.pay.sdk.base.web.ActionSheet;
import lib.core.payment.base.actionsheet.ActionSheetParam;
import app.pay.sdk.thirdparty.task.PayErrorEvent;

public class CmbSignTask implements PayErrorEvent {

    public final CmbSignFlow flow;

    public final SignResult result;

    public CmbSignTask(CmbSignFlow flow, SignResult result) {
        this.flow = flow;
        this.result = result;
    }

    @Override
    public void execute() {
        ActionSheetParam param = new ActionSheetParam();
        param.fragment = CmbSignFlow.getFragment(flow);
        param.url = result.signUrl;
        param.params = result.signParam;
        // This is the same value, 136, that CmbSignFlow sets as its channel code.
        param.requestCode = 136;
        ActionSheet.open(param);
    }
}
