/*
 * Continue-submit handler for rule-check code 100010: it reports the CARAPPEALING command,
 * finishes the host screen, then stores result 105 and its message in the shared ConfigHolder
 * singleton.
 */
package app.card.detect;

import android.view.View;

import app.safety.detect.base.config.ConfigHolder;

public class CarAppealClickListener implements View.OnClickListener {

    public final RuleCheckCallback holder;

    public CarAppealClickListener(RuleCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyReportCmd(holder.binding.presenter, "CARAPPEALING");
        holder.binding.presenter.host.finish();

        ConfigHolder.getInstance().setResult(105, "车型申诉中");
    }
}
