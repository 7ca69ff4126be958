/*
 * Handler for rule-check code 100011: it reports RENTCAR, opens the rentCarUrl from the callback's
 * inherited result cast to X1RuleCheckResp2, finishes the host screen and stores result 106 in
 * ConfigHolder.
 */
package app.card.detect;

import android.view.View;

import com.didi.safety.god.http.X1RuleCheckResp2;

import app.safety.detect.base.config.ConfigHolder;
import app.safety.detect.base.config.SafetyNavigator;

public class RentCarClickListener implements View.OnClickListener {

    public final RuleCheckCallback holder;

    public RentCarClickListener(RuleCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyReportCmd(holder.binding.presenter, "RENTCAR");

        // 租车/购车加盟h5
        SafetyNavigator.openUrl(((X1RuleCheckResp2) RuleCheckCallback.getResult(holder)).rentCarUrl);
        holder.binding.presenter.host.finish();

        ConfigHolder.getInstance().setResult(106, "暂不支持公司车辆");
    }
}
